package com.torravel.foreign.base

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** Shares a picture the app made (a report or a comparison), or keeps it in the phone's pictures. */
object ShareUtils {

    /** Copies the picture file into the phone's pictures; null when the file can't be read or written. */
    @JvmStatic
    fun saveToStorage(context: Context, path: String?): Uri? {
        // A null path, or one that isn't a regular file, returns null before anything is inserted.
        val file = path?.let { File(it) }?.takeIf { it.isFile } ?: return null
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            // Always declared PNG, which is what captureView writes.
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // If the resolver gives no output stream, null is returned, as for a failed insert.
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } ?: return null
        return uri
    }

    /** Offers the picture to the apps that take an image. */
    @JvmStatic
    fun share(context: Context, path: String?) {
        // Nothing is offered when the picture can't be saved, and the caller is not told.
        val uri = saveToStorage(context, path) ?: return
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(send, null)
        // Starting an activity from a non-Activity context needs a new task; without it,
        // startActivity throws.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
