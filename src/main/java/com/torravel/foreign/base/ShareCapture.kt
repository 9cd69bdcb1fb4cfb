@file:JvmName("ShareCapture")

package com.torravel.foreign.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ScrollView
import java.io.File
import java.io.FileOutputStream

/** Draws [view] (its full size) into a PNG named [name] in the app's cache and gives its path. */
fun captureView(view: View, name: String): String {
    // A view not yet laid out has size 0, which createBitmap rejects; at least 1x1 keeps the call
    // valid.
    val width = view.width.coerceAtLeast(1)
    val height = view.height.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // White goes first, so transparent areas come out white in the PNG rather than see-through.
    canvas.drawColor(Color.WHITE)
    view.draw(canvas)
    val file = File(view.context.cacheDir, "$name.png")
    // The same name overwrites the earlier file. PNG is lossless, so the quality 100 has no
    // effect.
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file.absolutePath
}

/** Captures the whole content of [scrollView] as the picture [name] and offers it to share. */
fun captureScrollView(context: Context, scrollView: ScrollView, name: String): String {
    // The child holds the whole scrolled content, while the ScrollView is only as tall as its
    // visible part.
    val path = captureView(scrollView.getChildAt(0) ?: scrollView, name)
    ShareUtils.share(context, path)
    return path
}
