/*
 * Packs a file or directory into a zip archive and extracts archives back to disk. When a password
 * is given, zip4j writes the archive with AES-256 encryption. Otherwise java.util.zip writes it,
 * with compress walking the tree recursively beneath toZip. zip chooses between the two paths by
 * whether the password is blank. unzip walks every entry, creates parent directories as needed,
 * and passes each target path through checkInsideDirectory before creating anything.
 */
package com.dravanex.base.qnlogutils

import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

object QNLogZipUtils {


    /**
     * The archive at path name is opened through zip4j, and every entry added in this call gets
     * the same parameters: deflate compression with AES-256 encryption.
     */
    @Throws(ZipException::class)
    fun zipWithPassword(source: File, name: String, password: String) {
        val zip = net.lingala.zip4j.ZipFile(name)
        val parameters = ZipParameters().apply {
            compressionMethod = CompressionMethod.DEFLATE // 压缩方式
            compressionLevel = CompressionLevel.NORMAL       // 压缩级别
            isEncryptFiles = true                            // 是否加密
            encryptionMethod = EncryptionMethod.AES          // 加密方式
            aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256 // AES加密强度
        }
        // The password is set before the add calls because entries are encrypted as they are
        // written.
        zip.setPassword(password.toCharArray()) // 设置压缩密码

        if (source.isDirectory) {
            zip.addFolder(source, parameters)
        } else {
            zip.addFile(source, parameters)
        }
    }


    /**
     * A blank password, such as "" or "  ", selects plain zipping. On that path, a src that is
     * neither a file nor a directory (for example a missing path) produces no archive and no
     * error.
     */
    @Throws(IOException::class)
    fun zip(src: String, dest: String, password: String) {
        val srcFile = File(src)
        // password 为空，走没有密码的压缩方式
        if (password.isBlank()) {
            if (srcFile.isDirectory || srcFile.isFile) {
                val dos = FileOutputStream(dest)
                val bos = BufferedOutputStream(dos)
                val zos = ZipOutputStream(bos)
                // toZip receives the FileOutputStream for dest and keeps the directory structure.
                // Because toZip closes its ZipOutputStream, this file stream is closed by the time
                // toZip returns.
                toZip(src, dos, true)
            }
        } else {
            // Here dest is handed to zip4j as the archive path.
            zipWithPassword(srcFile, dest, password)
        }
    }

    /**
     * 压缩成ZIP 方法
     * @param srcDir          压缩文件夹路径
     * @param out             压缩文件输出流
     * @param KeepDirStructure  是否保留原来的目录结构,true:保留目录结构;
     * false:所有文件跑到压缩包根目录下(注意：不保留目录结构可能会出现同名文件,会压缩失败)
     * @throws RuntimeException 压缩失败会抛出运行时异常
     */
    @Throws(RuntimeException::class)
    fun toZip(srcDir: String, out: OutputStream, KeepDirStructure: Boolean) {
        // The start time is taken only for the duration printed after compression.
        val start = System.currentTimeMillis()
        var zos: ZipOutputStream? = null
        try {
            // Closing zos in the finally block also closes out, so the caller's stream cannot be
            // reused afterwards.
            zos = ZipOutputStream(out)
            val sourceFile = File(srcDir)
            // The source's own name becomes the root entry name. A directory "logs" holding a.txt
            // yields the entry "logs/a.txt", and a single file "a.log" yields "a.log".
            compress(sourceFile, zos, sourceFile.name, KeepDirStructure)
            val end = System.currentTimeMillis()
            println("压缩完成，耗时：" + (end - start) + " ms")
        } catch (e: Exception) {
            // Every failure, checked or not, is rethrown unchecked with its cause attached. The
            // finally block still closes the stream.
            throw RuntimeException("zip error from ZipUtils", e)
        } finally {
            if (zos != null) {
                try {
                    // Closing writes the archive's central directory. A failure here is only
                    // printed and is not rethrown.
                    zos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }


    /**
     * @param sourceFile       源文件
     * @param zos              zip输出流
     * @param name             压缩后的名称
     * @param keepDirStructure 是否保留原来的目录结构,true:保留目录结构;
     * false:所有文件跑到压缩包根目录下(注意：不保留目录结构可能会出现同名文件,会压缩失败)
     * @throws Exception
     */
    @Throws(Exception::class)
    private fun compress(sourceFile: File, zos: ZipOutputStream, name: String,
                         keepDirStructure: Boolean
    ) {
        // The 2048-byte buffer is allocated anew on each recursive call.
        val buf = ByteArray(2048)
        if (sourceFile.isFile) {
            // The entry must be opened before any bytes are written, and closeEntry must run
            // before the next putNextEntry.
            zos.putNextEntry(ZipEntry(name))
            val `in` = FileInputStream(sourceFile)
            var len: Int
            while (`in`.read(buf).also { len = it } != -1) {
                zos.write(buf, 0, len)
            }
            zos.closeEntry()
            `in`.close()
        } else {
            // listFiles returns null when the path is not a readable directory, and that case is
            // handled the same as an empty directory. A missing source therefore yields a lone
            // "name/" entry when the structure is kept.
            val listFiles = sourceFile.listFiles()
            if (listFiles == null || listFiles.size == 0) {
                // Without the structure, empty directories leave no trace in the archive.
                if (keepDirStructure) {
                    // 需要保留原来的文件结构时,需要对空文件夹进行处理
                    zos.putNextEntry(ZipEntry(name + "/"))
                    // 没有文件，不需要文件的copy
                    zos.closeEntry()
                }

            } else {
                for (file in listFiles!!) {
                    if (keepDirStructure) {
                        // Names accumulate level by level: "logs" becomes "logs/sub", which
                        // becomes "logs/sub/a.txt".
                        compress(file, zos, name + "/" + file.name, keepDirStructure)
                    } else {
                        compress(file, zos, file.name, keepDirStructure)
                    }
                }
            }
        }
    }


    /**
     * curPath is either empty or ends with "/". Directories add no entry of their own and only
     * extend the prefix for their children, so empty directories are dropped. IOExceptions raised
     * inside are printed rather than propagated.
     */
    @Throws(IOException::class)
    private fun zipFileOrDirectory(out: ZipOutputStream, fileOrDirectory: File, curPath: String) {
        var `in`: FileInputStream? = null
        try {
            if (!fileOrDirectory.isDirectory) {
                // 压缩文件
                val buffer = ByteArray(4096)
                var bytes_read: Int
                `in` = FileInputStream(fileOrDirectory)
                // 实例化一个ZipEntry
                val entry = ZipEntry(curPath + fileOrDirectory.name)
                // 请使用 put Nex Entry 将 ZipEntry 对象传递给 ZipOutputStream 的实例
                out.putNextEntry(entry)
                // read returns -1 at end of stream. A read of 0 bytes writes nothing.
                while (`in`.read(buffer).also { bytes_read = it } >= 0) {
                    out.write(buffer, 0, bytes_read)
                }
                out.closeEntry()
            } else {
                // 压缩目录
                val entries = fileOrDirectory.listFiles()
                for (entry in entries) {
                    // 递归压缩，更新curPaths
                    zipFileOrDirectory(out, entry, curPath + fileOrDirectory.name + "/")
                }
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            // 关闭输入流
            if (`in` != null) {
                try {
                    `in`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * 解压zip到指定的路径
     *
     * @param zipFileName ZIP的名称
     * @param outputDirectory 要解压缩路径
     * @throws IOException
     */
    @Throws(IOException::class)
    fun unzip(zipFileName: String, outputDirectory: String) {
        var inZip: ZipFile? = null
        try {
            inZip = ZipFile(zipFileName)
            val zipEntryEnumeration = inZip.entries()
            val file = File(outputDirectory)
            // The output directory and any missing parents are created up front.
            file.mkdirs()
            // baseDir is the root that every extracted path is checked against.
            val baseDir = File(outputDirectory + File.separator)
            while (zipEntryEnumeration.hasMoreElements()) {
                // 获取ZIP文件里的下一个entry
                val zipEntry = zipEntryEnumeration.nextElement() as ZipEntry
                // entry的名字
                val entryName = zipEntry.name
                var `in`: InputStream? = null
                var out: OutputStream? = null
                if (zipEntry.isDirectory) {
                    // 如果zipEntry为目录，则创建目录
                    val strtemp = outputDirectory + File.separator + zipEntry.name.substring(0, zipEntry.name.length - 1)
                    val temp = File(strtemp)
                    // The check runs before mkdirs, so no directory is created outside the root.
                    checkInsideDirectory(baseDir, temp)
                    temp.mkdirs()
                } else {
                    try {
                        var m: Int
                        // 否则，将文件写出到磁盘
                        m = entryName.lastIndexOf("\\")
                        if (m != -1) {
                            val dir = outputDirectory + File.separator + entryName.substring(0, m)
                            checkInsideDirectory(baseDir, File(dir))
                            File(dir).mkdirs()
                        }

                        m = entryName.lastIndexOf("/")
                        if (m != -1) {
                            val dir = outputDirectory + File.separator + entryName.substring(0, m)
                            checkInsideDirectory(baseDir, File(dir))
                            File(dir).mkdirs()
                        }

                        // 构建文件
                        val entryFile = File(outputDirectory + File.separator + zipEntry.name)
                        // The final file path is checked before any output stream is opened.
                        checkInsideDirectory(baseDir, entryFile)
                        // 从ZipFile中得到InputStream
                        `in` = inZip.getInputStream(zipEntry)
                        // 打开文件输出流
                        out = FileOutputStream(entryFile)
                        var len: Int
                        val buffers = ByteArray(1024)
                        // 读取文件
                        while (`in`.read(buffers).also { len = it } >= 0) {
                            out.write(buffers, 0, len)
                        }
                        out.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // The error is rethrown here and then wrapped again by the outer catch, so
                        // the message carries "解压失败：" twice.
                        throw IOException("解压失败：$e")
                    } finally {
                        // 关闭流
                        if (`in` != null) {
                            // Errors while closing are ignored so that the original exception is
                            // not masked.
                            try {
                                `in`.close()
                            } catch (e: IOException) {
                            }

                        }
                        if (out != null) {
                            try {
                                out.close()
                            } catch (e: IOException) {
                            }

                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw IOException("解压失败：$e")
        } finally {
            if (inZip != null) {
                try {
                    // The ZipFile is closed in all cases, and errors from closing are ignored.
                    inZip.close()
                } catch (e: IOException) {
                }

            }
        }

    }

    /**
     * Canonical paths resolve ".." and symbolic links. With base /data/out, the entry "../x"
     * resolves to /data/x, which fails the prefix test and throws.
     */
    @Throws(IOException::class)
    private fun checkInsideDirectory(base: File, target: File) {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // The separator is appended so that a sibling such as /data/outside does not pass as lying
        // inside /data/out.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        // A target equal to the base itself is accepted.
        if (targetPath != basePath && !targetPath.startsWith(prefix)) {
            throw IOException("zip entry is outside of the target directory: $targetPath")
        }
    }
}
