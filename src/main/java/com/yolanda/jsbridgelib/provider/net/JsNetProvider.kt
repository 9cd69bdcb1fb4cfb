package com.yolanda.jsbridgelib.provider.net

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 网络请求
 */
interface JsNetProvider : IProvider {

    /**
     * 带有网络请求的服务
     * @param method 请求方式, GET/POST/PUT/PATCH/DELETE
     * @param path 请求地址
     * @param data 请求数据
     * @param resource 资源
     * @return 数据结果
     */
    fun sendHttpReq(
        method: String,
        path: String,
        data: String,
        resource: String
    ): Observable<JsonObject>

    /**
     * 下载文件
     * @param url 文件地址
     * @param filename 文件名
     * @param overtime 超时时间
     * @param callback 下载结果的回调
     */
    fun downloadFile(url: String, filename: String, overtime: Int, callback: (url: String) -> Unit) = Unit

}
