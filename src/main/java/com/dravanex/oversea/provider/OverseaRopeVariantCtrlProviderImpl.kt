/*
 * Registers a variant-control provider that does nothing on init or on insert notices. It hands
 * stored data back unchanged as the main user's measure data.
 */
package com.dravanex.oversea.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.provider.data.JsRopeVariantCtrlProvider

@Route(path = "/oversea/provider/variantCtrl", group = "oversea")
class OverseaRopeVariantCtrlProviderImpl : JsRopeVariantCtrlProvider {
    override fun init(context: Context?) {
    }

    override fun convertStorageDataToMainUserMeasureData(storageData: JsonObject): JsonObject {
        return storageData
    }

    override fun notifyInsertData() {

    }
}
