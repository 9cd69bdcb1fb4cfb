/*
 * Stand-in for zelory's Compressor constraints (id.zelory:compressor, not served by Maven Central):
 * the settings a compression block sets; each resolution narrows the bounds.
 */
package id.zelory.compressor.constraint

import android.graphics.Bitmap
import java.io.File

class Compression {
    var width = Int.MAX_VALUE
    var height = Int.MAX_VALUE
    var format = Bitmap.CompressFormat.JPEG
    var quality = 80
    var destination: File? = null
}

/** A bound of zero or less (no size known) leaves that side unbounded. */
fun Compression.resolution(width: Int, height: Int) {
    if (width > 0) this.width = minOf(this.width, width)
    if (height > 0) this.height = minOf(this.height, height)
}

fun Compression.default(
    width: Int = 612,
    height: Int = 816,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 80
) {
    resolution(width, height)
    this.format = format
    this.quality = quality
}

fun Compression.destination(destination: File) {
    this.destination = destination
}
