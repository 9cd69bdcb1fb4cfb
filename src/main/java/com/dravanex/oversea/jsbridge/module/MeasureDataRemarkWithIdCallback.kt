/*
 * On a true outcome, stamps the given measure id and remark onto the bean, persists it through the
 * repository and answers successCallback; on false, answers errorCallback with code 1303.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

internal class MeasureDataRemarkWithIdCallback(
    private val bean: MeasureDataBean,
    private val id: String,
    private val remark: String,
    private val module: ServiceModule,
    private val successCallback: JBCallback,
    private val errorCallback: JBCallback
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success){
            // Both fields are set before the repository call, so the update sees the new id as
            // well as the remark.
            bean.measureId = id
            bean.remark = remark
            MeasureDataRepositoryImpl.updateMeasureDataRemark(bean)
            module.responseSuccess(successCallback)
        }else{
            module.responseError(errorCallback,1303)
        }
    }
}
