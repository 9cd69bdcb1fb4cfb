/*
 * Stand-in for zelory's Compressor (id.zelory:compressor, not served by Maven Central): scales an
 * image file down to the bounds the compression block sets and writes it with android.graphics.
 */
package id.zelory.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import id.zelory.compressor.constraint.Compression
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

object Compressor {
    /**
     * With no block this stub keeps the full size; the library's default block applies default(),
     * 612 by 816.
     */
    suspend fun compress(
        context: Context,
        imageFile: File,
        coroutineContext: CoroutineContext = Dispatchers.IO,
        compressionPatch: Compression.() -> Unit = {}
    ): File = withContext(coroutineContext) {
        val c = Compression().apply(compressionPatch)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= c.width && bounds.outHeight / (sample * 2) >= c.height) sample *= 2
        val decoded = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not an image: $imageFile")
        val scale = minOf(1f, c.width.toFloat() / decoded.width, c.height.toFloat() / decoded.height)
        val bitmap = if (scale < 1f) Bitmap.createScaledBitmap(decoded, maxOf(1, (decoded.width * scale).toInt()),
            maxOf(1, (decoded.height * scale).toInt()), true) else decoded
        val out = c.destination ?: File(context.cacheDir, "compressor/${imageFile.name}")
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(c.format, c.quality, it) }
        out
    }
}
