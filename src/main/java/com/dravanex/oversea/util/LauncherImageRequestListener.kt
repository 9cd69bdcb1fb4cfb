/*
 * Glide listener for the launcher image download. It logs failures, and on success it moves the
 * downloaded file to the target path after creating the parent directory if needed.
 */
package com.dravanex.oversea.util

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dravanex.oversea.log.LogInterceptor

import java.io.File

import kotlin.jvm.internal.Ref

/**
 * urlRef is read only when logging, so the log shows whatever URL the ref holds when the callback
 * fires.
 */
class LauncherImageRequestListener(private val urlRef: Ref.ObjectRef<String>,
                                   private val targetFile: File) : RequestListener<File> {

    override fun onLoadFailed(e: GlideException?,
                              model: Any?,
                              target: Target<File>,
                              isFirstResource: Boolean): Boolean {
        LogInterceptor.logAndWriteBle("启动图下载失败, url: ${urlRef.element}, cause: ${e?.localizedMessage}")
        // Returning false lets Glide continue its normal failure handling, including notifying the
        // target.
        return false
    }

    override fun onResourceReady(resource: File,
                                 model: Any,
                                 target: Target<File>?,
                                 dataSource: DataSource,
                                 isFirstResource: Boolean): Boolean {
        LogInterceptor.logAndWriteBle("启动图下载成功, url: ${urlRef.element})")

        // The parent directory must exist before the rename, or moving the file into it cannot
        // succeed.
        targetFile.parentFile?.let { launcherDir ->
            if (!launcherDir.exists()) launcherDir.mkdirs()
        }

        resource.renameTo(targetFile)
        // Returning false lets Glide still deliver the resource to the target as usual.
        return false
    }

}
