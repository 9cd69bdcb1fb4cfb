/*
 * When invoked, hands callback an empty list in place of uploaded URLs.
 */
package com.dravanex.oversea.mvp.fragment

/**
 * 上传资源为空回调
 */
internal class UploadQiniuSourceEmptyCallback(private val callback:(List<String>) -> Unit) : () -> Unit {
    override fun invoke() {

        callback.invoke(emptyList())
    }

}
