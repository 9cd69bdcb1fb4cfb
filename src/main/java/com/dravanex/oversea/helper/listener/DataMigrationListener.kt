package com.dravanex.oversea.helper.listener

// Android 原生公共逻辑抽取接口
interface DataMigrationListener {

    //    进入登录欢迎页
    fun goToWelcome(url: String)

    //去首页
    fun goToMain()

    //跳转到锁屏
    fun goToLock()

}
