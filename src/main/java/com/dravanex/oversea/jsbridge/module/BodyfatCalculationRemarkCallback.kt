/*
 * Applies a remark to a bodyfat-calculation bean once a boolean outcome arrives: on true it
 * persists the change through the repository and answers successCallback, on false it answers
 * errorCallback with code 1303.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

internal class BodyfatCalculationRemarkCallback(
    private val bean: BodyfatCalculationDataBean,
    private val remark: String,
    private val module: ServiceModule,
    private val successCallback: JBCallback,
    private val errorCallback: JBCallback
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success){
            // Only the success branch changes the bean, so a failed outcome leaves its remark
            // unchanged.
            bean.remark = remark
            BodyfatCalculationDataRepositoryImpl.updateBodyfatCalculationRemark(bean)
            module.responseSuccess(successCallback)
        }else{
            module.responseError(errorCallback,1303)
        }
    }
}
