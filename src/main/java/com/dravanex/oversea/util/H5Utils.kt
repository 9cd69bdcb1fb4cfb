/*
 * Assembles the extra user-agent payload that embedded web pages receive, resolves theme color and
 * country fallbacks from stored settings, restarts the app, and measures how white a WebView
 * renders. getUserAgentString reads StorageRepositoryImpl, UserRepositoryImpl and the locale,
 * packs them into JSON and appends it Base64-encoded after UA_SPLIT. fetchThemeColor adds a
 * default over fetchColorHexForUA, which the user-agent builder also calls directly.
 * snapshotByWebView scans pixels on the computation scheduler and delivers its percentage on the
 * main thread.
 */
package com.dravanex.oversea.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.webkit.WebView

import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.greendao.table.old.repository.OldSystemConfigRepositoryImpl
import com.dravanex.oversea.R
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.constant.SystemConst
import com.dravanex.oversea.launcher.LauncherActivity
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.UserInfoBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlin.system.exitProcess
import kotlin.text.Charsets

object H5Utils {
    /**
     * Separator placed, with spaces on both sides, between the incoming user agent and the Base64
     * JSON payload in getUserAgentString.
     */
    const val UA_SPLIT = "yolqn/1.0.0"


    /**
     * 获取国家码
     */
    fun fetchAreaCode(): String {
        val language = Locale.getDefault()
        var countryCode = language.country
        // Falls back to US when the default locale carries no country, e.g. a language-only locale
        // such as plain "en".
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "US"
        }
        return countryCode
    }

    /**
     * UA中使用的主题色
     */
    fun fetchColorHexForUA(): String {
        val tempColor = StorageRepositoryImpl.getStringValue("current_theme_color", "")
        if (!TextUtils.isEmpty(tempColor)) { //修改了主题色,在UA中添加
            return tempColor
        }
        // Reached only when no color is stored; a flag of 1 returns that empty string and skips
        // the index lookup, so fetchThemeColor then uses its default.
        val hasChanged = StorageRepositoryImpl.getIntValue("has_change_theme_color", 0)
        if (hasChanged == 1) {
            return tempColor
        }
        // Otherwise the color comes from an index in the old system config; indexes 3 and 10 share
        // a color, as do 5 and 11, and any other index, including the default 0, gives an empty
        // string.
        val index = OldSystemConfigRepositoryImpl.getIntValue("sp_key_theme_color_index", 0, 0)
        return when (index) {
            1 -> "#0FBFEF"
            2 -> "#006BAF"
            3, 10 -> "#D14683"
            4 -> "#EE5B45"
            5, 11 -> "#9B539C"
            6 -> "#00C99D"
            7 -> "#FFA827"
            8 -> "#8582A4"
            9 -> "#F64B73"
            else -> ""
        }
    }

    fun fetchThemeColor(): String {
        val color = fetchColorHexForUA()
        // Substitutes a fixed default whenever fetchColorHexForUA yields an empty string.
        return if (TextUtils.isEmpty(color)) {
            "#52CC62"
        } else {
            color
        }
    }



    @Suppress("UselessCallOnNotNull")
    fun getUserAgentString(context: Context, oldUserAgent: String): String {
        // Density turns the pixel status bar height into density-independent units below, e.g. 72
        // px at density 3.0 gives 24.0.
        val density = context.resources.displayMetrics.density
        val statusBarHeight = QNBarUtils.getStatusBarHeight()
        val language = StorageRepositoryImpl.getStringValue("language", "en")
        //以下语言在H5中统一使用英文
        var newLanguage = language
        if (language == "da" || language == "fi"
            || language == "no" || language == "sv"
        ) {
            newLanguage = "en"
        }
        val weightUnit = StorageRepositoryImpl.getStringValue("weightUnit", "2")
        val heightUnit = StorageRepositoryImpl.getStringValue("heightUnit", "1")
        val date_format = StorageRepositoryImpl.getStringValue("date_format", "yyyy/MM/dd")
        val localServerPort = StorageRepositoryImpl.getIntValue("localServerPort", 7200)
        val userAgentJson = JsonObject()
        //原生手机状态栏高度
        userAgentJson.addProperty("statusBarHeight", (statusBarHeight / density).toDouble())
        //原生标题栏高度
        userAgentJson.addProperty("titleBarHeight", 38)
        //底部 tab 栏高度
        userAgentJson.addProperty("tabbarHeight", 0)
        //底部安全距离（iPhoneX 系列）
        userAgentJson.addProperty("tabbarSafeHeight", 0)
        //原生操作系统
        userAgentJson.addProperty("platform", "android")
        //应用标识
        userAgentJson.addProperty("appId", "Welmenix")
        //原生 app 版本
        userAgentJson.addProperty("appVer", "2.47.0")
        //原生 手机版本(建议不要用)
        userAgentJson.addProperty("systemType", Build.VERSION.SDK_INT)
        //原生 手机型号(建议不要用)
        userAgentJson.addProperty("cellphoneType", Build.BRAND + " " + Build.MODEL)
        //语言
        userAgentJson.addProperty("lang", newLanguage)
        //所有重量相关的单位
        userAgentJson.addProperty("weightUnit", weightUnit)
        //所有身高相关单位
        userAgentJson.addProperty("heightUnit", heightUnit)
        //app 启动服务端口
        userAgentJson.addProperty("local_server_port", localServerPort)
        //地区 code
        val areaCode = fetchAreaCode()
        userAgentJson.addProperty("area_code", areaCode)
        // First guess for the capacity unit from the device country: US gives "2", anything else
        // "1"; it is only the last fallback.
        var unit = if (areaCode == "US") "2" else "1"
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        var user :UserInfoBean? = null
        if (!TextUtils.isEmpty(userId)) {
            user = UserRepositoryImpl.fetchUserInfo(userId)
        }
        val str = StorageRepositoryImpl.getStringValue("capacityUnit", "")
        // A stored capacityUnit of "1" or "2" wins; otherwise the main user's country decides (US
        // gives "2"), and with no main user the area-code guess above is kept.
        unit = if (str == "1" || str == "2") {
            str
        } else {
            UserRepositoryImpl.mainUser?.let {
                if (it.country != "US") {
                    "1"
                } else {
                    "2"
                }
            } ?: unit
        }
        userAgentJson.addProperty("capacityUnit", unit)
        // With a loaded user its registered area code is sent, or the device area code if that is
        // empty; a non-empty userId whose user can't be loaded leaves register_area_code out
        // entirely.
        if (user != null) {
            userAgentJson.addProperty("register_area_code",
                if (TextUtils.isEmpty(user.registerAreaCode)) areaCode else user.registerAreaCode)
            user.userSettings?.get("current_theme_color")?.let {
                if (it is String) {
                }
            }
        } else if (TextUtils.isEmpty(userId)) {
            userAgentJson.addProperty("register_area_code", areaCode)
        }
        userAgentJson.addProperty("currentThemeColor", fetchColorHexForUA())
        //时间格式 日期格式要求按用户的设置
        userAgentJson.addProperty("date_format", date_format)
        userAgentJson.addProperty("appName", context.getString(R.string.app_name))
        userAgentJson.addProperty("support_google", if (NewGoogleFit.hasGoogleService(context)) 1 else 0)
        var baseUrl = Api.SERVER_URL
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length - 1)
        }
        userAgentJson.addProperty("server_domain", baseUrl) //服务端域名
        //展示热量单位
        userAgentJson.addProperty("heatUnit", StorageRepositoryImpl.getIntValue("heatUnit", SystemConst.heatUnitDefault).toString())
        userAgentJson.addProperty("temperatureUnit", StorageRepositoryImpl.getStringValue("temperatureUnit", "0"))

        userAgentJson.addProperty("support_flash", if (context.applicationContext.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))1 else 0)

        //小数点符号
        userAgentJson.addProperty("decimalSymbol", StorageRepositoryImpl.getStringValue("key_app_decimal_symbol_value", "."))

        // NO_WRAP keeps the Base64 text on one line, since a line break inside a user-agent header
        // value would split it.
        val userAgent = Base64.encode(userAgentJson.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP).toString(Charsets.UTF_8)
        return "$oldUserAgent $UA_SPLIT $userAgent"
    }

    /**
     * 杀掉应用进程
     */
    fun restartApp(context: Context) {
        Log.e(TAG,"restartApp() called",Throwable()) //这里为什么抛异常呢，我只是想看调用栈😰
        LogInterceptor.logAndWriteBle("调用退出应用的方法")
        // The launcher is started as a fresh task that clears the old one before the process dies;
        // reversing the order would kill the process before the launch request is sent.
        val intent = Intent(context, LauncherActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    internal const val BACKGROUND_COLOR = Color.TRANSPARENT
    /**
     * RGB_565 has no alpha channel and takes half the memory of ARGB_8888, which matters for a
     * full-size snapshot.
     */
    internal val BITMAP_CONFIG = Bitmap.Config.RGB_565
    const val TAG = "H5Utils"

    fun snapshotByWebView(webView: WebView): Observable<Float> {
        // Emits the share of exactly white pixels as a percentage from 0 to 100, 0 when none are
        // white; e.g. 1,036,800 white pixels in a 1080x1920 view give 50.0. A view with zero width
        // or height makes createBitmap throw, which reaches the subscriber as an error.
        return Observable.just(webView).map {
            val w = it.width
            val h = it.height
            val bmp = Bitmap.createBitmap(w, h, BITMAP_CONFIG)
            val canvas = Canvas(bmp)
            canvas.drawColor(BACKGROUND_COLOR)
            it.draw(canvas)
            var whiteCount = 0
            for (i in 0 until w) {
                for (j in 0 until h) {
                    val pixel = bmp.getPixel(i, j)
                    if (pixel == Color.WHITE) {
                        whiteCount++
                    }
                }
            }
            var percent = 0f
            if (whiteCount > 0) {
                percent = (whiteCount.toFloat() * 100.0f) / w / h
            }
            bmp.recycle()
            percent
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    val THRESHOLD = 99.9f
}
