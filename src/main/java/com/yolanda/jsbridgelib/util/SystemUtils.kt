package com.yolanda.jsbridgelib.util

import android.content.Context

object SystemUtils {

    /** The app's package name (the FileProvider authority is built on it). */
    fun getAppPackage(context: Context): String = context.packageName
}
