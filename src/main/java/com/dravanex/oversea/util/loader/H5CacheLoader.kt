/*
 * Maps local GET requests onto files under dist in the app's files directory.
 */
package com.dravanex.oversea.util.loader

import android.content.Context
import android.net.Uri
import java.io.File

object H5CacheLoader : FileLoader, LocalHostMatcher {
    override fun buildFile(context: Context, uri: Uri): File {
        val baseDir = File(context.filesDir, "dist").canonicalFile
        val file = File(context.filesDir, "dist${uri.path}")
        // Paths that escape dist, such as /../x, yield the directory itself, which load rejects.
        return if (file.canonicalFile.startsWith(baseDir)) file else baseDir
    }
}
