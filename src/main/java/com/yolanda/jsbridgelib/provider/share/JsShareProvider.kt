package com.yolanda.jsbridgelib.provider.share

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.module.JBArray
import com.yolanda.jsbridgelib.jsbridge.module.JBMap

/**
 * Image preview, sharing and album picking for the JS bridge; chooseImageFromAlbum does nothing
 * and never invokes its callback unless overridden.
 */
interface JsShareProvider: IProvider{
    /**
     * 预览图片view
     * @param context context
     * @param imageList 图片列表
     * @param index  需要展示图片进列表中的位置
     */
    fun previewImage(context: Context, imageList: JBArray, index: Int)

    /**
     * 分享事件
     * @param context
     * @param data 需要分享的内容
     */
    fun share(context: Context, data: JBMap)

    /**
     * 从相册选择图片，选择结果通过method回调
     */
    fun chooseImageFromAlbum(activity: AppCompatActivity, count: Int, method: (List<JsonObject>) -> Unit) {}

}
