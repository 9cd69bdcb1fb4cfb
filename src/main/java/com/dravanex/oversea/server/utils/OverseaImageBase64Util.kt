package com.dravanex.oversea.server.utils

import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import com.dravanex.oversea.base.BaseApplication
import com.yolanda.health.qingniuplus.server.utils.ImageBase64Util
import java.io.File
import java.io.FileOutputStream

/**
 * The file upload API's helpers (FileController): the folder the pages' files are saved in,
 * base64 pictures, and several pictures joined into one PDF.
 */
object OverseaImageBase64Util {

    /** The pages' saved files: the folder h5File in the app's files. */
    fun getLocalH5FileDir(): File = File(BaseApplication.instance.filesDir, "h5File")

    fun base64ToBitmap(base64: String): Bitmap? = ImageBase64Util.base64ToBitmap(base64)

    /** A scratch file of this name in the app's cache. */
    fun getImageFilePath(fileName: String): String = File(BaseApplication.instance.cacheDir, fileName).absolutePath

    fun saveImage(path: String, bitmap: Bitmap) = ImageBase64Util.saveImage(path, bitmap)

    fun deleteFile(path: String) = ImageBase64Util.deleteFile(path)

    /** Writes one PDF page per picture, each page the picture's size, to [path]. */
    fun bitmap2PDF(bitmaps: List<Bitmap>, path: String) {
        val document = PdfDocument()
        bitmaps.forEachIndexed { i, bitmap ->
            val page = document.startPage(PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, i + 1).create())
            // Drawn unscaled at the origin, so the picture fills its page exactly.
            page.canvas.drawBitmap(bitmap, 0f, 0f, null)
            // PdfDocument allows one open page at a time. The page must be finished before the
            // next startPage.
            document.finishPage(page)
        }
        // Overwrites any file at path. use closes the stream even when writeTo throws.
        FileOutputStream(path).use { document.writeTo(it) }
        // Frees the document's native resources.
        document.close()
    }
}
