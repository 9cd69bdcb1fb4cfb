/*
 * ARouter service contract for per-user key-value storage, where every read, write or clear is
 * scoped by both the key and the userId.
 */
package com.yolanda.jsbridgelib.provider.storage

import com.alibaba.android.arouter.facade.template.IProvider

import java.util.HashMap

interface JsStorageProvider: IProvider {
    fun getStorage(key: String, userId: String): HashMap<String, Any>
    fun setStorage(key: String, userId: String, value: String, uploadFlag: Int)
    fun clearStorage(key: String, userId: String)
}
