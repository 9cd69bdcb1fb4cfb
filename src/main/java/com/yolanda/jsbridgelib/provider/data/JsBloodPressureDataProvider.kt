/*
 * Declares an ARouter-discoverable service that takes blood-pressure records as a Gson array for
 * upload.
 */
package com.yolanda.jsbridgelib.provider.data

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray

/**
 * 血压数据服务
 */
interface JsBloodPressureDataProvider : IProvider {
    fun uploadStoredData(jsonArray: JsonArray)

}
