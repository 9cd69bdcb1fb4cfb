/*
 * On a true outcome, saves a new girth remark built from the captured user id, remark and
 * timestamp, then answers successCallback; on false, saves nothing and answers errorCallback with
 * code 1303.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.repository.GirthRemarkRepositoryImpl
import com.dravanex.oversea.user.bean.GirthRemarkBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

internal class GirthRemarkCallback(
    private val module: ServiceModule,
    private val successCallback: JBCallback,
    private val errorCallback: JBCallback,
    private val userId: String,
    private val remark: String,
    private val timestamp: Long
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success){
            GirthRemarkRepositoryImpl.saveGirthRemark(GirthRemarkBean().apply {
                // Inside apply the bare names resolve to the new bean's own properties, so the
                // this@GirthRemarkCallback labels are needed to copy the constructor values
                // instead of assigning each property to itself.
                userId = this@GirthRemarkCallback.userId
                remark = this@GirthRemarkCallback.remark
                timestamp = this@GirthRemarkCallback.timestamp
            })
            module.responseSuccess(successCallback)
        }else{
            module.responseError(errorCallback,1303)
        }
    }
}
