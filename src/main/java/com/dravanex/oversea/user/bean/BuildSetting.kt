/*
 * Describes one downloadable update package for a module, as parsed from JSON by Gson, and derives
 * its identity, real download address and local zip paths. The uid joins module, html version and
 * release time and names the cached download, while the upgrade copy sits under filesDir in a
 * per-module folder. The stored address is hex-encoded ciphertext, decrypted anew on every read of
 * url.
 */
package com.dravanex.oversea.user.bean

import android.content.Context
import com.google.android.gms.common.util.Hex
import com.google.gson.annotations.SerializedName
import com.dravanex.oversea.hotfix.HotFix
import com.dravanex.oversea.util.formatToString
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

data class BuildSetting(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("min_app_version")
    val minAppVersion: String,
    @SerializedName("max_app_version")
    val maxAppVersion: String,
    @SerializedName("support_module")
    val supportModule: String,
    @SerializedName("html_version")
    val htmlVersion: String,
    @SerializedName("download_url")
    private val downloadUrl: String,
    @SerializedName("release_note")
    val releaseNote: String,
    @SerializedName("silent_update_flag")
    val silentUpdateFlag: Int,
    @SerializedName("release_at")
    val releaseAt: Int,
    @SerializedName("build_setting")
    val buildSetting: HotFix,
    @SerializedName("remind_time")
    val remindTime: Int,
    @SerializedName("force_update_flag")
    val forceUpdateFlag: Int
) {
    /**
     * Recomputed on every access: module "rope", version "1.2" and release 42 give "rope-1.2-42".
     */
    val uid: String get() = uid(supportModule, htmlVersion, releaseAt.toString())

    // downloadUrl holds the hex-encoded, AES-encrypted address
    val url: String get() = decrypt(downloadUrl)

    fun getDownloadFile(context: Context) = File(context.cacheDir, "$uid.zip")

    fun getUpgradeFile(context: Context) = File(
        context.filesDir,
        "hot_reloading_zip/${supportModule}/${htmlVersion}-${releaseAt}.zip"
    )

    companion object {

        const val MODULE_KITCHEN = "kitchen"

        const val MODULE_ROPE = "rope"

        const val MODULE_OVERSEA = "overseas"

        fun uid(module: String, version: String, release: String) =
            "$module-$version-$release"

        // Hex-decodes the input, AES-decrypts it (ECB, PKCS5 padding) with a key built from a
        // constant string, and turns the bytes into text with the platform default charset;
        // malformed input or bad padding throws out of the url getter.
        fun decrypt(encrypt: String): String {
            val aes = Cipher.getInstance("AES/ECB/PKCS5PADDING")
            val spec = SecretKeySpec("REPLACE_WITH_KEY".toByteArray(), "AES")
            aes.init(Cipher.DECRYPT_MODE, spec)
            return String(aes.doFinal(Hex.stringToBytes(encrypt)))
        }
    }

    /**
     * If formatToString throws, falls back to Any's toString (class name and hash) rather than the
     * data-class form.
     */
    override fun toString(): String {
        return runCatching {
            this.formatToString()
        }.getOrElse {
            super.toString()
        }
    }
}
