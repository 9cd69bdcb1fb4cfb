/*
 * Gathers file helpers: zipping a folder recursively, copying from assets or between paths,
 * creating files and folders, deleting trees, picking a storage directory, saving bitmaps and
 * sorting by modification time. zipFolder opens the zip stream and hands the parent path and the
 * folder name to zipFiles, which recurses so that entry names stay relative to that parent.
 * storageAvailable decides whether getLocalFileDir, and through it createRandomFile, uses external
 * storage or the application's files directory.
 */
package com.dravanex.oversea.util.file

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import com.dravanex.oversea.base.BaseApplication
import com.yanzhenjie.andserver.http.multipart.MultipartFile
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileZipUtils {

    /**
     * 递归压缩文件夹
     */
    @Throws(Exception::class)
    private fun zipFiles(folderString: String, fileString: String, zipOutputSteam: ZipOutputStream?) {
        Log.d(
            FileZipUtils::class.java.simpleName,
            "folderString:" + folderString + "\n" +
                    "fileString:" + fileString + "\n" +
                    "=========================="
        )
        // A null stream makes the whole call do nothing.
        if (zipOutputSteam == null)
            return
        // The absolute path is rebuilt as prefix plus relative name, and the relative name becomes
        // the entry name; zipping "/a/b" gives prefix "/a/" and name "b", so child "c.txt" becomes
        // entry "b/c.txt".
        val file = File(folderString + fileString)
        if (file.isFile) {
            val zipEntry =
                ZipEntry(fileString)
            val inputStream = FileInputStream(file)
            zipOutputSteam.putNextEntry(zipEntry)
            var len: Int
            val buffer = ByteArray(4096)
            // Copies in 4096-byte chunks until read returns -1.
            len = inputStream.read(buffer)
            while (len != -1) {
                zipOutputSteam.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            inputStream.close()
            zipOutputSteam.closeEntry()
        } else {
            //文件夹
            val fileList = file.list()
            // An empty folder would otherwise leave no entry at all, so it gets one whose name
            // ends in the separator.
            if (fileList.isEmpty()) {
                //压缩空文件夹,添加文件夹末尾添加分隔符.在解压时会识别为空文件夹
                zipOutputSteam.putNextEntry(ZipEntry(fileString + File.separator))
                zipOutputSteam.closeEntry()
            }
            // Children are joined with "/", so nested entries use forward slashes whatever the
            // platform separator.
            for (i in fileList.indices) {
                zipFiles(folderString, "$fileString/${fileList[i]}", zipOutputSteam)
            }
        }
    }

    /**
     * Writes the asset under the last segment of its name inside destPath, creating destPath if
     * needed. It returns true when written, or when the file already exists with more than 10
     * bytes, and false when the empty file cannot be created. Any IOException is rethrown with the
     * cause's text.
     */
    @Throws(IOException::class)
    fun copyAssetAndWrite(context: Context, assetsFileName: String, destPath: String): Boolean {
        try {
            val cacheDir = File(destPath)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // For example, "fonts/a.ttf" is saved as "a.ttf".
            val outFile = File(cacheDir, assetsFileName.split(File.separator).last())
            if (!outFile.exists()) {
                val res = outFile.createNewFile()
                if (!res) {
                    return false
                }
            } else {
                // An existing file of 10 bytes or fewer counts as not copied and is overwritten.
                if (outFile.length() > 10) return true
            }
            val `is` = context.assets.open(assetsFileName)
            val fos = FileOutputStream(outFile)
            val buffer = ByteArray(1024)
            var byteCount: Int
            // The also block stores the byte count before it is compared with -1.
            while (`is`.read(buffer).also { byteCount = it } != -1) {
                fos.write(buffer, 0, byteCount)
            }
            fos.flush()
            `is`.close()
            fos.close()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            throw IOException("从Asset复制文件失败$e")
        }
    }

    /**
     * 文件复制
     * 简单的文件可以用
     */
    @Throws(IOException::class)
    fun copyFile(from: String, to: String) {
        var inStream: FileInputStream? = null
        var output: FileOutputStream? = null
        var input: FileChannel? = null
        var out: FileChannel? = null
        try {
            inStream = FileInputStream(File(from))
            input = inStream.channel
            output = FileOutputStream(File(to))
            out = output.channel
            // Copies in one channel transfer of the source's full size, starting at offset 0.
            out!!.transferFrom(input!!, 0, input.size())
        } catch (e: Exception) {
            // Copy errors are logged and rethrown as IOException to the caller.
            Log.w("copyFile", "error occur while copy", e)
            // Non-IO exceptions are wrapped, so callers see only IOException.
            throw if (e is IOException) e else IOException("error occur while copy", e)
        } finally {
            if (input != null) {
                input.close()
            }
            if (out != null) {
                out.close()
            }
        }
    }

    /**
     * 创建文件 如果文件存在直接返回文件 否则创建文件
     *
     * @param path 父目录
     * @param name 文件名
     * @return File
     */
    @Throws(IOException::class)
    fun creatFile(path: String, name: String): File {
        // An existing file is returned as it is. The parent directory must already exist, since
        // createNewFile throws IOException otherwise.
        val file = File(path, name)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /**
     * mkdirs also creates missing parents, and the same File is returned whether or not it
     * succeeded.
     */
    fun creatFolder(path: String): File {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }


    fun createRandomFile(file: MultipartFile): File {
        // The extension comes from the MIME type first, for example "image/png" gives "png", and
        // falls back to the uploaded file name's extension.
        var ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(file.contentType.toString())
        if (TextUtils.isEmpty(ext)) {
            ext = MimeTypeMap.getFileExtensionFromUrl(file.filename)
        }
        // The name is a random UUID plus the extension, placed in getLocalFileDir; the file itself
        // is not created here.
        return File(getLocalFileDir(), UUID.randomUUID().toString() + "." + ext)
    }


    fun deleteFile(file: File) {
        if (!file.exists()) {
            return
        }
        // Children are deleted before the directory, because File.delete removes only empty
        // directories.
        if (file.isDirectory) {
            val files = file.listFiles()
            for (cur in files) {
                deleteFile(cur)
            }
            file.delete()
        } else if (file.isFile) {
            file.delete()
        }
    }

    /**
     * @return 外部存储根目录或应用files目录下的AndServer
     */
    fun getLocalFileDir(): File {
        // Uses the external storage root when it is mounted and writable, otherwise the
        // application's files directory; in both cases the result is its "AndServer" subfolder.
        val dir: File = if (storageAvailable()) {
            Environment.getExternalStorageDirectory()
        } else {
            BaseApplication.instance!!.filesDir
        }
        return File(dir, "AndServer")
    }

    /**
     * Writes JPEG at quality 100. Failures are only logged and the caller is not told.
     */
    fun saveBitmapToFile(file: File, bitmap: Bitmap) {
        try {
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            Log.w("saveBitmapToFile", "error occur while save bitmap", e)
        }
    }

    /**
     * Sorts the given array in place, oldest modification time first, and returns that same array.
     */
    fun sortFiles(files: Array<File>): Array<File> {
        if (files.size > 1) {
            files.sortBy { it.lastModified() }
        }
        return files
    }

    fun storageAvailable(): Boolean {
        // True only when the state is MEDIA_MOUNTED and the storage root is writable.
        return if (android.os.Environment.getExternalStorageState() ==
            android.os.Environment.MEDIA_MOUNTED
        ) {
            File(android.os.Environment.getExternalStorageDirectory().absolutePath).canWrite()
        } else {
            false
        }
    }


    /**
     * 压缩文件夹
     */
    @Throws(Exception::class)
    fun zipFolder(srcFileString: String, zipFileString: String) {
        //创建ZIP
        val outZip = ZipOutputStream(FileOutputStream(zipFileString))
        //创建文件
        val file = File(srcFileString)
        //压缩
        Log.d(
            FileZipUtils::class.java.simpleName,
            "---->" + file.parent + "===" + file.absolutePath
        )
        // Passes the parent plus a separator as prefix and the folder's own name as the start, so
        // every entry begins with that folder name.
        zipFiles(file.parent + File.separator, file.name, outZip)
        //完成和关闭
        outZip.finish()
        // finish writes the zip's closing records before the stream is closed.
        outZip.close()
    }
}
