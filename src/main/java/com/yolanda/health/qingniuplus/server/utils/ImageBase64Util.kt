/*
 * Converts images between Base64 text and Bitmaps, and offers helpers to rotate, scale, save as
 * JPEG, create unique image file paths and delete files. Decoded bitmaps are kept in an LRU cache
 * keyed by the exact input string. base64ToBitmap creates that cache on its first call, sized at
 * one eighth of the maximum heap in KB. The other methods do not touch the cache.
 */
package com.yolanda.health.qingniuplus.server.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import android.util.LruCache
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference
import java.util.UUID

/**
 * 图片base64转换的工具
 *
 */
object ImageBase64Util {

    private const val H5_IMAGE_PERSIST_DIR = "/h5Image/persist"

    /**
     * Values are decoded bitmaps, and sizes are measured in KB so they match cacheSize.
     */
    private var mMemoryCache: LruCache<String, Bitmap?>? = null
    private var cacheSize: Int = 0

    /**
     * Rotates about the bitmap's centre and returns null if the new bitmap cannot be allocated.
     */
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        val matrix = Matrix()
        matrix.setRotate(
            orientationDegree.toFloat(), bm.width.toFloat() / 2,
            bm.height.toFloat() / 2
        )
        var rotatedBitmap: Bitmap? = null
        try {
            rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
        } catch (e: OutOfMemoryError) {
        }
        return rotatedBitmap
    }

    /**
     * 将图片base64转换成bitmap
     *
     * @param base64Data
     * @return
     */
    fun base64ToBitmap(base64Data: String): Bitmap? {
        // 缓存大小取最大内存的 1/8（单位 KB）
        if (cacheSize == 0) {
            val maxMemory = Runtime.getRuntime().maxMemory() //获取最大内存
            // For example, a 256 MB maximum heap gives 268435456 / 1024 / 8 = 32768 KB.
            cacheSize = (maxMemory / 1024 / 8).toInt()
        }
        if (mMemoryCache == null) {
            mMemoryCache = object : LruCache<String, Bitmap?>(cacheSize) {
                override fun sizeOf(key: String?, bitmap: Bitmap?): Int {
                    // For example, a 1000x1000 ARGB_8888 bitmap is 4,000,000 bytes, which counts
                    // as 3906 KB.
                    return bitmap!!.byteCount / 1024
                }
            }
        }
        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        try {
            bitmap = mMemoryCache?.get(base64Data)
            if (bitmap == null) {
                // With exactly one comma, only the text after it is decoded, as for a data-URI
                // prefix. Otherwise the text before the first comma is used, which is the whole
                // string when there is no comma.
                val base: List<String> = base64Data.split(",")
                val rawBase64 = if (base.size == 2) {
                    base[1]
                } else {
                    base[0]
                }
                val base64 = Base64.decode(rawBase64, Base64.NO_WRAP)
                inputStream = ByteArrayInputStream(base64)
                val ref =
                    SoftReference(BitmapFactory.decodeStream(inputStream))
                // 通过软引用获取图片
                bitmap = ref.get()
                // 释放该软引用的垃圾
                ref.clear()
                // Android's LruCache rejects null values, so undecodable data throws here, the
                // catch below absorbs it, and null is returned.
                mMemoryCache?.put(base64Data, bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            System.gc()
        }
        return bitmap
    }

    /**
     * 把bitmap转换成String
     *
     * @param bitmap
     * @return
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        var bStream: ByteArrayOutputStream? = null
        return try {
            bStream = ByteArrayOutputStream()
            // Quality 100 JPEG drops any transparency. The result has no line breaks and no
            // prefix, and base64ToBitmap decodes it as is.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream)
            bStream.flush()
            bStream.close()
            Base64.encodeToString(bStream.toByteArray(), Base64.NO_WRAP)
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        } finally {
            try {
                bStream?.flush()
                bStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    fun getImageFilePath(imgDirPath: String): String {
        // A random UUID plus the current milliseconds makes the name unique. The file is created
        // empty, and its absolute path is returned.
        val imageName = UUID.randomUUID().toString() + System.currentTimeMillis() + ".jpg"
        val fileDir = File(imgDirPath)
        if (!fileDir.exists()) {
            // The result of mkdirs is not checked. If the directory still does not exist,
            // createNewFile throws IOException.
            fileDir.mkdirs()
        }
        val imageFile = File(fileDir, imageName)
        if (!imageFile.exists()) {
            imageFile.createNewFile()
        }
        return imageFile.absolutePath
    }

    @Throws(IOException::class)
    fun saveImage(path: String, bitmap: Bitmap) {
        // Overwrites any existing file at path, such as one returned by getImageFilePath.
        val out = BufferedOutputStream(FileOutputStream(path))
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
        out.close()
    }

    /**
     * 修改图片像素
     *
     * @param bitmap 传入原图
     * @param width  宽
     * @param height 高
     * @return
     */
    fun resizeImage(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // 原图宽高
        val bmpWidth = bitmap.width
        val bmpHeight = bitmap.height
        // 设置图片要转换的大小
        val matrix = Matrix()
        // 计算压缩尺寸
        val scaleWidth = width.toFloat() / bmpWidth
        // Each axis is scaled on its own, so 400x300 resized to 200x200 uses 0.5 and about 0.667,
        // and the aspect ratio is not kept.
        val scaleHeight = height.toFloat() / bmpHeight
        matrix.postScale(scaleWidth, scaleHeight)
        // 新图
        // 压缩图片不改变图片的模糊度
        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true)
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     */
    fun deleteFile(path: String) {
        val file = File(path)
        // A missing file is ignored, and the result of delete is discarded.
        if (file.exists()) {
            file.delete()
        }
    }
}
