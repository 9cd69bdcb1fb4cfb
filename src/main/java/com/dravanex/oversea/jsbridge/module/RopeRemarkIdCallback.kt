/*
 * First stage of a two-stage rope remark update: it receives an id, rejects a null or blank one
 * with error 1303, and otherwise asks the module to update the remark, chaining a
 * RopeRemarkSaveCallback that saves the bean once that update reports its outcome.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.store.RopeDataStore
import com.dravanex.oversea.user.bean.RopeDataBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider

internal class RopeRemarkIdCallback(
    private val module: ServiceModule,
    private val store: RopeDataStore,
    private val remark: String,
    private val errorCallback: JBCallback,
    private val bean: RopeDataBean,
    private val provider: JsRopeDataProvider,
    private val successCallback: JBCallback,
) : (String?) -> Unit {
    override fun invoke(id: String?) {
        // isNullOrBlank also tells the compiler that id is non-null, which lets the else branch
        // pass it on as a String.
        if (id.isNullOrBlank()){
            module.responseError(errorCallback,1303)
        }else{
            module.updateRopeRemark(store,id,remark, RopeRemarkSaveCallback(bean,id,remark,provider,module,successCallback,errorCallback))
        }

    }
}
