/*
 * Signs a string with HMAC-SHA1 under a UTF-8 secret and returns the digest as single-line Base64.
 */
package com.dravanex.oversea.util

import android.util.Base64

import com.dravanex.base.qnlogutils.QNLoggerUtils

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets

object HMacUtil {

    private const val LOG_TAG = "HMacUtil"
    /**
     *生成Hmac签名
     */
    fun toHMacSign(client_secret: String, data: String): String {
        // Stays empty when the algorithm, encoding or key is rejected; those failures are only
        // logged, so callers get an empty string rather than an exception.
        var sign = ""
        try {
            val instance = Mac.getInstance("HmacSHA1")
            // The key spec takes the Mac's own algorithm name so key and Mac match.
            instance.init(SecretKeySpec(client_secret.toByteArray(Charset.forName("UTF-8")), instance.algorithm))
            val toByteArray = instance.doFinal(data.toByteArray(Charsets.UTF_8))
            sign = Base64.encodeToString(toByteArray, Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            QNLoggerUtils.d(LOG_TAG,"Hash algorithm SHA-1 is not supported", e)
        } catch (e: UnsupportedEncodingException) {
            QNLoggerUtils.d(LOG_TAG,"Encoding UTF-8 is not supported", e)
        } catch (e: InvalidKeyException) {
            QNLoggerUtils.d(LOG_TAG,"Invalid key", e)
        }
        return sign
    }

}
