package com.dravanex.oversea.jsbridge.listener

import com.google.gson.JsonObject
import com.dravanex.oversea.base.net.entry.VersionData
import com.dravanex.oversea.util.H5ImageBean
import com.dravanex.oversea.util.billing.Member
import com.qiniu.android.common.Zone
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

/**
 * H5监听器
 * 主工程H5监听器需要实现该接口，完成APP功能
 */


interface Html5Listener {

    /**
     * 分享
     * @param type 分享平台 :weixin、weixin_timeline、wechat_mini_program、wechat_mini_programType_1、facebook、twitter
     * @param content 分享内容
     */
    fun share(type: String, content: String, contentType: String?)

    /**
     * 获取系统授权状态
     * @param type 授权类型 目前支持：notification、bluetooth、location
     * @param callback 回调。应按照文档规定回调错误码
     */
    fun getSystemAuthStatus(type: String, callback: (Int) -> Unit)

    /**
     * 设置屏幕常亮
     * @param clear 是否清除屏幕常亮
     */
    fun nativeScreenBrightHolder(clear: Boolean)

    /**
     * 上传日志
     * @param bucket 七牛存储空间
     * @param zone 七牛区域
     * @param method 回调结果，错误码按照文档规定
     */
    fun uploadLog(bucket: String, zone: Zone?, method: (List<String?>) -> Unit)


    /**
     * 上传到七牛
     * @param bucket 七牛存储空间
     * @param images 上传的img
     * @param zone 七牛区域
     * @param method 回调结果，错误码按照文档规定
     */
    fun uploadQiniuSource(bucket: String, images: ArrayList<String>, zone: Zone?, method: (List<String?>) -> Unit)


    /**
     * openLocalPhotoAlbum
     * @return 本地相册，以及系统自带相机拍照的功能
     */
    fun pickImage(imageType: String, maxNum: Int, method: (imgList: List<H5ImageBean>) -> kotlin.Unit)


    /**
     * onOpenThirdApp
     * @param type appType
     * @param enable
     * @param callback
     */
    fun doThirdAppOperation(type: String, enable: Int, callback: (Boolean) ->  Unit)

    /**
     * getAuthThird
     * @param callback 回调结果
     */
    fun getThirdAuth(type : String, callback: (Boolean, Int, JsonObject?) -> Unit)

    /**
     * 发起系统授权（仅针对通知授权）
     * @param type 授权类型 目前支持：notification、bluetooth、location
     * @param toSetting 当用户之前拒绝过授权，可传1 重新进入授权流程
     * @param callback  回调结果，错误码按照文档规定
     */
    fun requestSystemAuth(type: String, toSetting: Int, callback: (Int) -> Unit)


    /**
     * 复制内容到系统剪切板
     * @param text 需要复制的内容
     */
    fun copyToClipboard(text: String)


    /**
     * 注册app生命周期的回调
     * @param onEnterForegroundCallback APP切换到前台的回调（例如：app从后台进入前台）
     * @param onEnterBackgroundCallback APP切换到后台的回调（例如： app从前台进入后台）
     */
    fun onRegisterAppLifeCycleEvent(onEnterForegroundCallback: JBCallback?, onEnterBackgroundCallback: JBCallback?)

    /**
     * 注册页面生命周期的回调
     * @param onResumeCallback 页面切换到前台的回调
     * @param onPauseCallback 页面切换到后台的回调
     * @param onDestroyCallback 页面销毁的回调
     * @param onWillResumeCallback 即将显示的回调
     * @param onWillPauseCallback 即将离开的回调
     */
    fun onRegisterPageLifeCycleEvent(
        onResumeCallback: JBCallback?,
        onPauseCallback: JBCallback?,
        onDestroyCallback: JBCallback?,
        onWillResumeCallback: JBCallback?,
        onWillPauseCallback: JBCallback?,
    )


    /**
     * 注册监听网络变化通知的回调
     * @param onNetworkStatusChangeCallback 回调响应数据
     *  data:{
     *      network_type : 1
     *  }
     *
     *   network_type 值和结果映射关系：
     *   1..Android 原生 ConnectivityManager.TYPE_WIFI
     *   2..Android 原生 ConnectivityManager.TYPE_MOBILE 2G
     *   3..Android 原生 ConnectivityManager.TYPE_MOBILE 3G
     *   4..Android 原生 ConnectivityManager.TYPE_MOBILE 4G
     *   9..Android 原生 ConnectivityManager.TYPE_ETHERNET
     *   0．Android 原生 ConnectivityManager.TYPE_NONE
     *
     */
    fun onNetworkStatusChangeListener(onNetworkStatusChangeCallback: JBCallback)


    /**
     * 检查下载更新
     * @param versionData 下载内容
     * @param callback callbackID对应的回调方法
     */

    fun downloadNewVersion(downloadType:Int,versionData: VersionData, callback: JBCallback?)

    /**
     * Has an empty default body, so implementers that don't support purchases need not override
     * it, and the callback is then never called.
     */
    fun purchaseSubscription(member: Member, callback: (Int) -> Unit){}

    /**
     * The callback reports whether text to speech is ready; start and stop are expected to be
     * called only after it reports true.
     */
    fun initTextToSpeech(callback: (Boolean) -> Unit)

    /**
     * Speaks the given text through the engine set up by initTextToSpeech.
     */
    fun startTextToSpeech(content: String)

    /**
     * Stops any speech that is playing.
     */
    fun stopTextToSpeech()
}
