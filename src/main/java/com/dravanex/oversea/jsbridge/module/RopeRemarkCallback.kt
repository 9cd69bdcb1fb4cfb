/*
 * On a true outcome, writes the remark into the rope bean, saves it through the rope data provider
 * and answers successCallback; on false, answers errorCallback with code 1303.
 */
package com.dravanex.oversea.jsbridge.module

import com.google.gson.Gson
import com.dravanex.oversea.user.bean.RopeDataBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider

internal class RopeRemarkCallback(
    private val bean: RopeDataBean,
    private val remark: String,
    private val provider: JsRopeDataProvider,
    private val module: ServiceModule,
    private val successCallback: JBCallback,
    private val errorCallback: JBCallback,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success){
            bean.remark = remark
            // The provider's save is given a JSON array, so the single bean is wrapped in a
            // one-element list and converted with Gson first.
            provider.save(Gson().toJsonTree(listOf(bean)).asJsonArray)
            module.responseSuccess(successCallback)
        }else{
            module.responseError(errorCallback,1303)
        }
    }
}
