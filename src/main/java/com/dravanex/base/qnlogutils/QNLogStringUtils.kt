/*
 * Encodes strings to URL-safe Base64 and signs data with a string-keyed HMAC whose algorithm is
 * named by QNLogConstant.HMAC_SHA1_ALGORITHM, returning the signature in the same Base64 form.
 */
package com.dravanex.base.qnlogutils

import android.util.Base64
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object QNLogStringUtils {

    /**
     * 编码文件数据 生成Base64 编码
     */
    fun buildBase64Str(s: String): String {
        val bytes = s.toByteArray()
        // URL_SAFE uses - and _ instead of + and /, and NO_WRAP drops line breaks.
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    /**
     * 使用 HMAC-SHA1 签名方法对 encodedPutPolicy 进行签名
     */
    fun genHMAC(data: String, key: String): String? {
        var result: ByteArray? = null
        try {
            val mac = Mac.getInstance(QNLogConstant.HMAC_SHA1_ALGORITHM)
            // The key's UTF-8 bytes are used directly as the MAC key.
            val secretKey = SecretKeySpec(key.toByteArray(), mac.algorithm)
            mac.init(secretKey)
            result = mac.doFinal(data.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        // Result stays null if the algorithm is unavailable or the key is rejected, so the caller
        // gets null.
        if (result != null) {
            val bytes = Base64.encodeToString(result, Base64.URL_SAFE or Base64.NO_WRAP)
            return bytes
        }
        return null
    }
}
