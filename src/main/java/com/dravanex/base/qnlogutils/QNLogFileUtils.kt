/*
 * Helpers for the log folder on disk: naming a dated log file and trimming old ones, copying files
 * and assets, creating and recursively deleting files, deleting files not modified on a given day,
 * and packing a file or folder into a zip. zipFolder opens the zip stream and hands the source's
 * parent path and its name to the recursive zipFiles, so entry names are relative to that parent
 * and start with the source's own name. createLogFile uses deleteFile for trimming, and
 * deleteFileExcludeDate uses isSameDay to decide which files to keep.
 */
package com.dravanex.base.qnlogutils

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object QNLogFileUtils {

    /**
     * 根据日期创建日志文件而且需要 日志文件一共有多少个 超过多少个从开始移除
     * @param path   上级文件路径
     * @param date   日志文件创建的日期
     * @param maxNum 总文件数   默认maxNum = 7
     * @return File 内容输出转换需要 File对象 class
     */
    fun createLogFile(
        path: String,
        date: Date,
        maxNum: Int = 7
    ): File {
        val dateFormat =
            SimpleDateFormat(QNLogConstant.FORMAT_SHORT, Locale.CHINA) //日志名称
        val name = dateFormat.format(date) //拿到当前文件的创建日期
        val file = File(path) // 路径
        // Trimming runs before the new name is returned: with maxNum 7 and 7 entries already in
        // the folder, the oldest by lastModified is removed, leaving 6; one entry is removed per
        // call, so a folder holding 9 keeps 8.
        if (file.listFiles() != null && file.listFiles().size >= maxNum) {
            val files = file.listFiles()
            if (files.size > 1) {
                files.sortBy { it.lastModified() }
            }
            // After the ascending sort files[0] is the oldest entry; if it is a directory,
            // deleteFile removes it with its contents.
            deleteFile(files[0])
        }
        // Only a File object is built here; nothing is created on disk.
        return File(path, "$name.txt") // 返回File 对象
    }

    /**
     * 递归将文件或目录写入zip
     */
    private fun zipFiles(folderString: String, fileString: String, zipOutSteam: ZipOutputStream?) {
        QNLoggerUtils.d(
            QNLogFileUtils::class.java.simpleName,
            "folderString:$folderString\n" + "fileString:$fileString\n=========================="
        )
        // A null stream makes the call a no-op, including all recursion below it.
        if (zipOutSteam == null) {
            return
        }
        // folderString ends with a separator (zipFolder appends one), so the join gives the full
        // path while fileString alone stays the entry name, e.g. base /a/ and logs/x.txt give
        // entry logs/x.txt.
        val file = File(folderString + fileString)
        //判断是不是文件
        if (file.isFile) {
            //按路径+文件创建ZipEntry对象
            val zipEntry = ZipEntry(fileString)
            val inputStream = FileInputStream(file)
            zipOutSteam.putNextEntry(zipEntry)
            //定义最大4K的缓冲区
            val buffer = ByteArray(4096)
            var len: Int
            // Copies in chunks of up to 4096 bytes; read returns -1 at end of file, and len holds
            // the real count so the last partial chunk is written exactly.
            while (inputStream.read(buffer).also { len = it } != -1) {
                zipOutSteam.write(buffer, 0, len)
            }
            zipOutSteam.closeEntry()
        } else {
            val fileList = file.list()
            // An empty folder still gets an entry ending in the separator so it shows in the
            // archive; non-empty folders get no entry of their own, only their children.
            if (fileList.isEmpty()) {
                zipOutSteam.putNextEntry(ZipEntry(fileString + File.separator))
                zipOutSteam.closeEntry()
            }
            // Child paths are joined with '/', the separator used inside zip entry names.
            for (i in fileList.indices) {
                //递归调用
                zipFiles(folderString, "$fileString/${fileList[i]}", zipOutSteam)
            }
        }
    }

    /**
     * 拷贝文件
     */
    fun copy(src: File, destDir: File) {
        if (!src.exists()) return
        // A directory is mirrored by recursion: each child is copied into destDir/<src name>, so
        // copying folder a into b yields b/a/...; folders are created only when a file is copied
        // into them, so an empty source folder produces nothing.
        if (src.isDirectory) {
            src.list()?.forEach {
                copy(File(src, it), File(destDir, src.name))
            }
        } else {
            // Gives up silently when the target folder cannot be made or an existing target cannot
            // be deleted.
            if (!destDir.exists() && !destDir.mkdirs()) return
            val targetFile = File(destDir, src.name)
            if (targetFile.exists() && !targetFile.delete()) return
            try {
                val inputChannel = FileInputStream(src).channel
                val outputChannel = FileOutputStream(targetFile).channel
                // transferFrom copies from position 0 for the source's size in one call; errors
                // are printed and swallowed, so the caller gets no failure signal.
                outputChannel.transferFrom(inputChannel, 0, inputChannel.size())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 拷贝assets目录的文件到指定的路径
     *
     * @param context         上下文
     * @param assetsFileName  需要复制的assets目录下的文件
     * @param destPath        需要保存文件的路径
     * @return
     */
    fun copyAssetAndWrite(context: Context, assetsFileName: String, destPath: String): Boolean {
        try {
            var cacheDir = File(destPath)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val outFile = File(cacheDir, assetsFileName)
            if (!outFile.exists()) {
                val res: Boolean = outFile.createNewFile()
                if (!res) {
                    return false
                }
            } else {
                // A file longer than 10 bytes counts as already copied and is kept; an empty or
                // shorter file is overwritten from the asset.
                if (outFile.length() > 10) { //表示已经写入一次
                    return true
                }
            }
            // Copies in 1024-byte chunks until read returns -1; any IOException from opening or
            // copying makes the method return false.
            val `is`: InputStream = context.assets.open(assetsFileName)
            val fos = FileOutputStream(outFile)
            val buffer = ByteArray(1024)
            var byteCount = 0
            while (`is`.read(buffer).also { byteCount = it } != -1) {
                fos.write(buffer, 0, byteCount)
            }
            fos.flush()
            `is`.close()
            fos.close()

            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 创建文件
     */
    fun creatFile(path: String, name: String): File {
        val file = File(path, name)
        if (!file.exists()) {
            // createNewFile throws IOException when the parent folder is missing, so the folder
            // must exist first, e.g. via creatFolder.
            file.createNewFile()
        }
        return file
    }

    fun creatFolder(path: String): File {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * 删除文件
     */
    fun deleteFile(file: File) {
        if (!file.exists()) return
        // Children go first because File.delete removes a directory only when it is empty.
        if (file.isDirectory) {
            val files = file.listFiles()
            for (delFile in files) {
                deleteFile(delFile)
            }
            file.delete()
        } else if (file.isFile) {
            file.delete()
        }
    }

    /**
     * 除当前文件 是否删除日志文件
     *
     * @param file
     * @param date 是否保存文件创建日
     */
    fun deleteFileExcludeDate(file: File, date: Date) {
        if (!file.exists()) return
        // Folders are only descended into and never deleted, so the folder tree stays even when
        // all its files are removed.
        if (file.isDirectory) {
            val files = file.listFiles()
            for (delFile in files) {
                deleteFileExcludeDate(delFile, date)
            }
        } else if (file.isFile) {
            val lastModified: Long = file.lastModified() //文件修改的时间
            val lastModifiedDate = Date(lastModified) // 将文件修改的时间转为Date
            // A file last modified any time on the same calendar day as date is kept; one from the
            // day before is deleted.
            if (!isSameDay(lastModifiedDate, date)) { //比较时间是否一致 当不一致的时候文件删除
                file.delete()
            }
        }
    }

    /**
     * 是否是同一天
     */
    fun isSameDay(date0: Date, date1: Date): Boolean {
        // Compares the Date year, month and day-of-month fields, which use the default time zone;
        // the time of day is ignored, so 00:05 and 23:50 of one day match.
        return if (date0.year == date1.year && date0.month == date1.month && date0.date == date1.date) {
            true
        } else {
            false
        }
    }

    /**
     * 文件压缩
     *
     * @param srcFileString 文件夹路径
     * @param zipFileString 文件路径
     */
    fun zipFolder(srcFileString: String, zipFileString: String) {
        //创建ZIP
        val outZip = ZipOutputStream(FileOutputStream(zipFileString))
        //创建文件
        val file = File(srcFileString)
        // The source's parent plus a separator is the base path and its name the first entry
        // segment, so zipping /logs/today stores entries under today/.
        QNLoggerUtils.d(QNLogFileUtils::class.java.simpleName, "---->" + file.parent + "===" + file.absolutePath)
        //压缩
        zipFiles(file.parent + File.separator, file.name, outZip)
        //完成和关闭
        outZip.finish()
        // finish writes the remaining zip data, then close releases the output file.
        outZip.close()
    }
}
