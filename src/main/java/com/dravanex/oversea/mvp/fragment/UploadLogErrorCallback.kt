/*
 * On a failed log upload, drops the error and gives callback an empty list.
 */
package com.dravanex.oversea.mvp.fragment

/**
 * 上传日志异常
 */
internal class UploadLogErrorCallback(private val callback:(List<String>) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {

        callback.invoke(emptyList())
    }

}
