/*
 * Copies a file into the app's dist/h5/Migration/<folder> tree under filesDir and returns the path
 * to use, falling back to the original path whenever the source is missing, is a directory, the h5
 * folder is absent or the copy fails. copyFile streams bytes and reports success as a Boolean,
 * findFile collects matching files from a tree recursively, and isImageFile decides by extension
 * alone.
 */
package com.dravanex.oversea.util

import android.content.Context
import com.dravanex.oversea.log.LogInterceptor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {

    fun copyFileToH5(context: Context, filePath: String, folderName: String): String {
        val sourceFile = File(filePath)
        // With non-short-circuit or both checks run; a missing source or a directory returns the
        // input path unchanged.
        if(!sourceFile.exists() or sourceFile.isDirectory) {
            return filePath
        }
        val distFile = File(context.filesDir, "dist")
        val h5File = File(distFile.path, "h5")
        // The h5 folder is never created here; Migration and the named folder are created one
        // level at a time once it exists.
        if(!h5File.exists()) {
            return filePath
        }
        val migrationFile = File(h5File.path, "Migration")
        if(!migrationFile.exists()) {
            migrationFile.mkdir()
        }
        val folderFile = File(migrationFile.path, folderName)
        if(!folderFile.exists()) {
            folderFile.mkdir()
        }
        // The copy keeps the source file name, so a same-named file from an earlier copy is
        // truncated and rewritten.
        val destFile = File(folderFile, sourceFile.name)
        if(copyFile(sourceFile, destFile)) {
            return destFile.path
        }
        return filePath
    }

    fun copyFile(src: File, dest: File): Boolean {
        if(!src.exists()) {
            return false
        }
        if(src.isDirectory) {
            return false
        }
        var errorFlag = false
        // The destination is marked for deletion when the VM exits and created empty; an
        // IOException from createNewFile reaches the caller instead of setting errorFlag.
        dest.deleteOnExit()
        dest.createNewFile()
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        try {
            input = FileInputStream(src)
            output = FileOutputStream(dest)
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            val buffer = ByteArray(1024)
            var n = input.read(buffer)
            while (n != -1) {
                output.write(buffer, 0, n)
                n = input.read(buffer)
            }
        } catch (e: Exception) {
            // A failed copy is logged and reported as false; bytes already written stay in dest.
            errorFlag = true
            LogInterceptor.logAndWriteBle("copyFile failed ${src.path}, ${dest.path}")
        } finally {
            try {
                input?.close()
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return !errorFlag
    }

    /**
     * Depth-first walk that appends every regular file passing check to the caller's list; a
     * directory whose listing is null is skipped.
     */
    fun findFile(file: File, files: MutableList<File>, check: (sourceFile: File)-> Boolean) {
        if(!file.exists()) {
            return
        }
        if(file.isDirectory) {
            val subFiles = file.listFiles()
            subFiles?.forEach {
                findFile(it, files, check)
            }
        } else if(file.isFile) {
            if(check.invoke(file)) {
                files.add(file)
            }
        }
    }

    fun isImageFile(file: File): Boolean {
        return isImageFile(file.name)
    }

    fun isImageFile(fileName :String): Boolean {
        // With no dot lastIndexOf is -1, so the whole name is tested: "png" counts as an image,
        // "photo.JPG" gives "jpg" and true.
        val lastDotIndex: Int = fileName.lastIndexOf(".")
        val extension: String = fileName.substring(lastDotIndex + 1)
        return when(extension.lowercase()) {
            "bmp", "gif", "jpg", "jpeg", "png", "svg", "tif", "webp" -> true
            else -> false
        }
    }

}
