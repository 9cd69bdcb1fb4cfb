/*
 * Wraps one uploaded log URL into a single-element list for callback.
 */
package com.dravanex.oversea.mvp.fragment

/**
 * 上传日志成功回调
 */
internal class UploadLogCallback(
    private val callback:(List<String>) -> Unit) : (String) -> Unit {
    override fun invoke(url: String) {

        callback.invoke(listOf(url))
    }

}
