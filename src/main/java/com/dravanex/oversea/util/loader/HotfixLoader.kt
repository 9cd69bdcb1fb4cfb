/*
 * Serves local GET requests from a hot-update directory given at construction.
 */
package com.dravanex.oversea.util.loader

import android.content.Context
import android.net.Uri
import java.io.File

class HotfixLoader(private val hotfixDir: File) : FileLoader, LocalHostMatcher {
    // 根据 URL 的路径在热更新目录中定位对应的文件
    override fun buildFile(context: Context, uri: Uri): File {
        // Canonical forms resolve .. and links before the segment-wise startsWith check, so a
        // sibling directory that only shares a name prefix does not count as inside.
        val baseDir = hotfixDir.canonicalFile
        val file = File(hotfixDir, uri.path.orEmpty())
        // 路径超出热更新目录时返回目录本身，load 会因其不是文件而返回 null
        return if (file.canonicalFile.startsWith(baseDir)) file else baseDir
    }
}
