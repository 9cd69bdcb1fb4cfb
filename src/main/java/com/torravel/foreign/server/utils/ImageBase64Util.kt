/*
 * Decodes comma-prefixed Base64 image strings into bitmaps and writes bitmaps to files as JPEG.
 */
package com.torravel.foreign.server.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import java.io.FileOutputStream
import java.io.OutputStream

object ImageBase64Util {
    fun base64ToBitmap(base64Data: String): Bitmap? {
        // Only the part after the first comma is decoded, so input with no comma throws.
        var data = base64Data.split(",")
        val bytes = Base64.decode(data[1],0)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun saveBitmap(path: String, bm: Bitmap): Boolean {
        try {
            val out: OutputStream = FileOutputStream(path)
            // Quality 100 is the highest JPEG setting, and any exception is logged and gives
            // false.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            return true
        } catch (e: Exception) {
            Log.e("TAG", "", e)
        }
        return false
    }
}
