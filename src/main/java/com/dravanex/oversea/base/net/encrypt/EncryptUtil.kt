/*
 * Encrypts and decrypts the "data" payload of JSON messages with AES under one key built from two
 * parts. encrypt turns trimmed text into URL-safe Base64 ciphertext. decrypt replaces a JSON
 * object's "data" member in place with the parsed plaintext.
 */
package com.dravanex.oversea.base.net.encrypt

import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object EncryptUtil {

    /**
     * Only the first 16 UTF-8 bytes are used as the AES key, so this string must encode to at
     * least 16 bytes or building the key spec throws.
     */
    val key: String = EncryptKeyPrefix.prefix + EncryptKeySuffix.suffix

    /**
     * The parser is created on first use and shared by all decrypt calls.
     */
    private val mParser: JsonParser by lazy {
        JsonParser()
    }

    private fun doDecrypt(content: String): String {
        val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        val secretKeySpec: SecretKeySpec =
            SecretKeySpec(key.toByteArray(Charsets.UTF_8), 0, 16, "AES")
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
        // The input must be standard Base64; a wrong key or corrupt ciphertext makes doFinal
        // throw.
        val decryptedData = cipher.doFinal(Base64.decode(content, Base64.DEFAULT))
        return String(decryptedData, Charsets.UTF_8).trim()
    }

    /**
     * The object is changed in place; nothing is returned.
     */
    fun decrypt(jsonObject: JsonObject) {
        if (!jsonObject.has("data") || jsonObject.get("data").isJsonNull) return
        // The element is turned into its JSON text, not read through getAsString.
        val data =
            "${jsonObject.get("data")}"
        if (data.isBlank()) return
        val decryptedData = doDecrypt(data)
        // The old value is removed before any parsing, so a parse failure below leaves the object
        // without "data".
        jsonObject.remove("data")
        // Anything after the closing bracket is cut off before parsing
        if (decryptedData.startsWith("[")) {
            // For example, "[1,2]x" is cut to "[1,2]" and stored as a JSON array.
            jsonObject.add(
                "data",
                mParser.parse(decryptedData.substring(0, decryptedData.lastIndexOf("]") + 1))
                    .asJsonArray
            )
        } else if (decryptedData.startsWith("{")) {
            jsonObject.add(
                "data",
                mParser.parse(decryptedData.substring(0, decryptedData.lastIndexOf("}") + 1))
                    .asJsonObject
            )
        } else {
            // Plaintext that is neither an array nor an object is stored as a JSON string.
            jsonObject.addProperty("data", decryptedData)
        }
    }

    fun encodeForUrl(data: ByteArray): String {
        // The flags give the URL-safe alphabet, no "=" padding and no line breaks.
        return Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    fun encrypt(content: String): String {
        // Blank input returns an empty string without being encrypted.
        if (content.isBlank() || content.isEmpty()) return ""
        val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        val secretKeySpec: SecretKeySpec =
            SecretKeySpec(key.toByteArray(Charsets.UTF_8), 0, 16, "AES")
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
        // Leading and trailing whitespace is dropped before encryption.
        val encryptedData = cipher.doFinal(content.trim().toByteArray(Charsets.UTF_8))
        return encodeForUrl(encryptedData)
    }
}
