/*
 * On a true outcome, writes the remark into the measure-data bean, persists it through the
 * repository and answers successCallback; on false, answers errorCallback with code 1303.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

internal class MeasureDataRemarkCallback(
    private val bean: MeasureDataBean,
    private val remark: String,
    private val module: ServiceModule,
    private val successCallback: JBCallback,
    private val errorCallback: JBCallback
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success){
            // The bean is changed only here, so a failed outcome leaves its remark as it was.
            bean.remark = remark
            MeasureDataRepositoryImpl.updateMeasureDataRemark(bean)
            module.responseSuccess(successCallback)
        }else{
            module.responseError(errorCallback,1303)
        }
    }
}
