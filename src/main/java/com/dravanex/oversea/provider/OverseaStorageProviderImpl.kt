/*
 * Backs the page's key-value storage with StorageRepositoryImpl, scoping each key by userId. Reads
 * return a map with a single "value" entry. The key "eu_area_code" is answered from
 * MaskMemberAreaRepository rather than from storage.
 */
package com.dravanex.oversea.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.oversea.repository.MaskMemberAreaRepository
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.yolanda.jsbridgelib.provider.storage.JsStorageProvider

@Route(path = "/oversea/provider/storage", group = "oversea")
class OverseaStorageProviderImpl : JsStorageProvider {

    private val TAG = "OverseaStorageProviderImpl"

    private var context: Context? = null


    override fun init(context: Context) {
        this.context = context
    }

    override fun setStorage(
        key: String,
        userId: String,
        value: String,
        uploadFlag: Int
    ) {
        // Only key, value and userId are passed to the repository; uploadFlag is not.
        StorageRepositoryImpl.saveValue(key, value, userId)
    }


    override fun getStorage(key: String, userId: String): HashMap<String, Any> {
        val map = HashMap<String,Any>()

        // The stored value is read for every key, with "" as the default when the key is missing.
        val value = StorageRepositoryImpl.getStringValue(key, "", userId)

        // For "eu_area_code", map["value"] is the result of matchRecord(userId), whatever is
        // stored under that key.
        if (key == "eu_area_code") {
            val area = MaskMemberAreaRepository.matchRecord(userId)
            map["value"] = area
        } else {
            map["value"] = value
        }

        return map
    }

    override fun clearStorage(key: String, userId: String) {
        StorageRepositoryImpl.deleteValueByKey(key, userId)
    }


}
