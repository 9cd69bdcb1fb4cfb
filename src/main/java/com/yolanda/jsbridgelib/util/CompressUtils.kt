/*
 * Compresses an image in the background to fit a requested resolution and writes it under
 * JsLibrary.libraryServerPath with a new name from JsLibrary.getImageFilePath. Once the work
 * finishes, the listener receives the compressed file and that bare name.
 */
package com.yolanda.jsbridgelib.util

import android.content.Context

import com.yolanda.jsbridgelib.common.JsLibrary

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.resolution

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CompressUtils {
    fun compressImage(
        context: Context,
        sourcePath: String,
        width: Int,
        height: Int,
        listener: (File, String) -> Unit
    ) {
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so the listener runs
        // on a background thread and must switch threads itself before touching views.
        GlobalScope.launch {
            // The bare name is kept apart from the full destination path because the listener is
            // given the name, not the path.
            val imageFileName = JsLibrary.getImageFilePath()
            val destinationPath = JsLibrary.libraryServerPath.plus(imageFileName)

            // Any error from the compressor is caught here and ends the work; the listener is not
            // called on failure.
            val compressedImageFile = try {
                Compressor.compress(context, File(sourcePath)) {
                    resolution(width, height)
                    default()
                    destination(File(destinationPath))
                }
            } catch (e: Exception) {
                return@launch
            }

            listener.invoke(compressedImageFile, imageFileName)
        }
    }
}
