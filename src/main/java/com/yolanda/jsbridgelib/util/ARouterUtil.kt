/*
 * Opens the bridge page through ARouter, passing the NavigateBean as a Parcelable under the given
 * key. The defaults name the route "/module/js" in group "jsbridge".
 */
package com.yolanda.jsbridgelib.util

import android.app.Activity

import com.alibaba.android.arouter.launcher.ARouter
import com.yolanda.jsbridgelib.bean.NavigateBean

fun loadByInsideBridge(
    navigateBean: NavigateBean,
    path: String = "/module/js",
    group: String = "jsbridge",
    key: String = "arouter_js_key"
) {
    ARouter.getInstance()
        .build(path, group)
        .withParcelable(key, navigateBean)
        .navigation()
}

/**
 * Same route and extras as loadByInsideBridge, but launched from the activity with requestCode, so
 * the result returns to that activity.
 */
fun loadByInsideBridgeForResult(
    activity: Activity,
    requestCode: Int,
    navigateBean: NavigateBean,
    path: String = "/module/js",
    group: String = "jsbridge",
    key: String = "arouter_js_key"
) {
    ARouter.getInstance()
        .build(path, group)
        .withParcelable(key, navigateBean)
        .navigation(activity, requestCode)
}
