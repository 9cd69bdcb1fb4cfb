/*
 * On a true outcome, stamps the given id and remark onto a bodyfat-calculation bean, persists it
 * through the repository and answers successCallback; on false, answers errorCallback with code
 * 1303.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

internal class BodyfatCalculationRemarkWithIdCallback(
    private val bean: BodyfatCalculationDataBean,
    private val id: String,
    private val remark: String,
    private val module: ServiceModule,
    private val successCallback: JBCallback,
    private val errorCallback: JBCallback
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success){
            // Both fields are written before the repository call, so the update sees them; on
            // failure the bean keeps its earlier id and remark.
            bean.bodyfatCalculationId = id
            bean.remark = remark
            BodyfatCalculationDataRepositoryImpl.updateBodyfatCalculationRemark(bean)
            module.responseSuccess(successCallback)
        }else{
            module.responseError(errorCallback,1303)
        }
    }
}
