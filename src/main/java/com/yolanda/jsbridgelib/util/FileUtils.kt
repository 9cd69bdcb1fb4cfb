/*
 * File helpers for the bridge. They copy files, read text from assets or from disk, build cache
 * image paths, and save an image file to the shared album through MediaStore. Every reader catches
 * its own exceptions and returns whatever text it collected, so a failure looks like empty or
 * cut-off output and not an error.
 */
package com.yolanda.jsbridgelib.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.yolanda.jsbridgelib.common.JsLibrary

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream

object FileUtils {
    const val FILE_NAME_PREFIX = "jslibrary_custom"

    /**
     * Copy the content of the source file into the target file.
     */
    fun copy(source: File, target: File) {
        // Both streams are declared outside the try so the finally block can close whichever of
        // them was opened.
        var fileInputStream: FileInputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            fileInputStream = FileInputStream(source)
            fileOutputStream = FileOutputStream(target)
            // Copies in 1 KB chunks until read returns -1 at end of stream; a 2,500-byte file
            // takes three writes of 1024, 1024 and 452 bytes.
            val buffer = ByteArray(1024)
            var length = fileInputStream.read(buffer)
            while (length > 0) {
                fileOutputStream.write(buffer, 0, length)
                length = fileInputStream.read(buffer)
            }
        } catch (e: Exception) {
            // Errors are printed and swallowed, so the caller gets no signal, and the target may
            // hold a partial copy.
            e.printStackTrace()
        } finally {
            try {
                fileInputStream?.close()
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the same kind of path CompressUtils uses as its compression destination.
     */
    fun createCacheImagePath(): String {
        return JsLibrary.libraryServerPath.plus(JsLibrary.getImageFilePath())
    }

    fun getAssetJson(fileName: String?, context: Context): String {
        val result = StringBuilder()
        try {
            // A null fileName throws here, and the catch below turns that into an empty result.
            val `is` = context.assets.open(fileName!!)
            val br = BufferedReader(InputStreamReader(`is`))
            var line: String = ""
            while (br.readLine()?.also { line = it } != null) {
                // readLine drops line breaks, so all lines are joined with no separator.
                result.append(line)
            }
        } catch (e: Exception) {
        }
        return result.toString()
    }

    fun getLoadJson(path: String): String {
        val builder = StringBuilder()
        val file = File(path)
        // A missing file gives an empty string, the same as an empty file or a read error.
        if (!file.exists()) return builder.toString()
        try {
            val fld = BufferedReader(FileReader(file))
            var line: String = ""
            while (fld.readLine()?.also { line = it } != null) {
                builder.append(line)
            }
        } catch (e: Exception) {

        }
        return builder.toString()
    }

    /**
     * Save the image to the system album。
     */
    fun saveImageAlbum(imageFile: String, context: Context): Boolean {
        val bitmap = BitmapFactory.decodeFile(imageFile)
        // The millisecond timestamp makes the name different on each call.
        val fileName = FILE_NAME_PREFIX + System.currentTimeMillis()
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, fileName)
        // From Android 10, MediaStore places the file by RELATIVE_PATH; older versions need an
        // absolute path in DATA, here under the app's external files directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 29
            contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/diary")
        } else {
            contentValues.put(
                MediaStore.Images.ImageColumns.DATA,
                context.getExternalFilesDir("")!!.absolutePath + "/image/" + fileName + ".JPEG"
            )
        }
        // Set the file type to jpeg.
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")

        val uri: Uri? = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )

        try {
            val outputStream: OutputStream =
                context.contentResolver.openOutputStream(uri!!)!!
            // JPEG at quality 100, to match the MIME type set above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // False only when the insert gave no URI or the write failed; otherwise the scan
            // broadcast is sent and true is returned.
            return false
        }
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = uri
        context.sendBroadcast(intent)
        return true
    }
}
