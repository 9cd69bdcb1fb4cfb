/*
 * Second stage of the rope remark update: on a true outcome it stamps the record id and remark
 * onto the bean, saves it through the provider as a one-element JSON array and answers
 * successCallback; on false, it answers with error 1303.
 */
package com.dravanex.oversea.jsbridge.module

import com.google.gson.Gson
import com.dravanex.oversea.user.bean.RopeDataBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider

internal class RopeRemarkSaveCallback(
    private val bean: RopeDataBean,
    private val id: String,
    private val remark: String,
    private val provider: JsRopeDataProvider,
    private val module: ServiceModule,
    private val successCallback: JBCallback,
    private val errorCallback: JBCallback
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success){
            // Fields change only on success, so a failed update leaves the bean as it was.
            bean.ropeRecordId = id
            bean.remark = remark
            provider.save(Gson().toJsonTree(listOf(bean)).asJsonArray)
            module.responseSuccess(successCallback)
        }else{
            module.responseError(errorCallback,1303)
        }
    }
}
