/*
 * Acts as the presenter for an H5 WebView page. It asks the page's JavaScript function
 * reCalcParameterWithAgeAndData to recompute a measurement's parameter from the user's age,
 * pregnancy state and display mode. calcStorageDataParameter blocks its caller until the page
 * answers or five seconds pass. handlerKnownStorageData instead saves each record from the page's
 * asynchronous reply, and falls back to raw storage data when it can't. sendHttpReq relays the
 * page's HTTP calls through H5Model and turns response bodies into JsonObject, sharing the lazily
 * created parser with decoderData.
 */
package com.dravanex.oversea.mvp.presenter

import android.text.TextUtils
import android.webkit.WebView

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.base.presenter.BasePresenter
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.contact.H5Contact
import com.dravanex.oversea.mvp.model.H5Model
import com.dravanex.oversea.mvp.view.H5View
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.ScaleMeasuredBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

class H5PresenterImpl(view: H5View) : BasePresenter<H5View>(view), H5Contact {

    companion object {
        const val TAG = "H5PresenterImpl"
    }

    /**
     * Created on first use and bound to this presenter, so H5Model can reach it.
     */
    private val model: H5Model by lazy { H5Model(this) }
    /**
     * One parser instance serves both request parameters and response decoding.
     */
    private val mJsonParser: JsonParser by lazy { JsonParser() }

    override val mViewRef: WeakReference<H5View>
        get() = viewRef

    /**
     * Returns measureData.parameter unchanged when the script throws, yields empty or "null", or
     * does not answer within five seconds. It sets measureData.pregnantFlag in place. The
     * evaluation is posted to the main thread while the caller waits, so a main-thread caller gets
     * the original parameter back after the timeout.
     */
    fun calcStorageDataParameter(webView: WebView, measureData: MeasureDataBean): String? {
        var parameter: String? = measureData.parameter
        val age = DateUtils.getAgePreciseDay(DateUtils.stringToDate(measureData.birthday))
        val isPregnant = UserRepositoryImpl.isPregnant(measureData.userId)

        LogInterceptor.logAndWriteBle(TAG, "before calc age => $age")
        LogInterceptor.logAndWriteBle(TAG, "before calc parameter => $parameter")
        LogInterceptor.logAndWriteBle(TAG, "before calc pregnantFlag  => ${measureData.pregnantFlag}")
        LogInterceptor.logAndWriteBle(TAG, "user is Pregnant  => $isPregnant")

        // Either source of pregnancy forces 1; any other stored value, such as 2, becomes 0.
        measureData.pregnantFlag = if (isPregnant || measureData.pregnantFlag == 1) 1 else 0
        // Serialised after the flag merge so the script sees the merged flag.
        val data = JsonUtils.toJson(measureData)
        val lock = ReentrantLock()
        LogInterceptor.logAndWriteBle(TAG, "data:$data")

        val userInfoBean = UserRepositoryImpl.fetchUserInfo(measureData.userId)
        val info = mapOf(
            Pair("display_indicator_mode", userInfoBean?.displayIndicatorMode)
        )
        val infoData = JsonUtils.toJson(info)
        LogInterceptor.logAndWriteBle(TAG, "info:$infoData")
        // The lock is held from subscribing until await releases it. The callback must take the
        // lock to signal, so it cannot signal before the caller is waiting, and no wake-up is
        // lost.
        lock.withLock {
            val condition = lock.newCondition()
            val disposable = Observable.just(Unit)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    runCatching {
                        webView.evaluateJavascript("javascript:reCalcParameterWithAgeAndData($parameter, $age, $data, $infoData)") {
                            LogInterceptor.logAndWriteBle(TAG, "after calc parameter => $it")
                            if (!TextUtils.isEmpty(it) && "null" != (it)) {
                                // evaluateJavascript reports a JSON-encoded value, so a string
                                // result such as "\"abc\"" has its quotes stripped to abc.
                                parameter = it.replace("\"", "")
                                LogInterceptor.logAndWriteBle(TAG, "after calc parameter => $parameter")
                            } else {
                                LogInterceptor.logAndWriteBle(
                                    TAG,
                                    "reCalcParameterWithAgeAndData failure"
                                )
                            }
                            // Signalled after every reply, good or bad, so the waiting caller
                            // resumes at once instead of running out the timeout.
                            lock.withLock {
                                condition.signal()
                            }
                        }
                    }.onFailure { t ->
                        LogInterceptor.logAndWriteBle(
                            TAG,
                            "reCalcParameterWithAgeAndData failure, cause: ${t.message}"
                        )
                        // Covers a throw from evaluateJavascript itself, where the reply callback
                        // will not run.
                        lock.withLock {
                            condition.signal()
                        }
                    }
                }
            // 最大5秒間、JS側の再計算結果を待つ
            condition.await(5, TimeUnit.SECONDS)
            // Runs after success or timeout alike, dropping the subscription if the main thread
            // has not yet run it.
            disposable.dispose()
        }
        return parameter
    }


    /**
     * 既知の体重計ストレージデータのパラメータを再計算して保存する
     *
     */
    fun handlerKnownStorageData(
        url: String,
        list: List<ScaleMeasuredBean>,
        webView: WebView,
        screenType: Int,
        bleScale: BleScale?,
    ) {
        // Only pages whose URL contains H5Const.HEALTH handle stored data; any other page leaves
        // the list untouched.
        if (TextUtils.isEmpty(url) || !url.contains(H5Const.HEALTH)) return
        LogInterceptor.logAndWriteBle(TAG, "准备处理已知存储数据")
        list.forEach {
            val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(it.data.mac)
            if (bindDeviceBean == null) {
                LogInterceptor.logAndWriteBle(TAG, "获取绑定设备为null")
                // This return leaves the whole method, so the rest of the list is neither
                // recalculated nor stored.
                return
            }
            // A null mapping result goes to the run block below, which keeps the raw record as
            // storage data.
            MeasureDataMapper.toUiObjectForStorageData(
                it,
                screenType = screenType,
                scaleName = bindDeviceBean.scaleName,
                internalModel = bindDeviceBean.internalModel,
                bleScale = bleScale
            )?.apply {
                val age = DateUtils.getAgePreciseDay(DateUtils.stringToDate(this.birthday))
                val isPregnant = UserRepositoryImpl.isPregnant(this.userId)

                LogInterceptor.logAndWriteBle(TAG, "before calc age => $age")
                LogInterceptor.logAndWriteBle(TAG, "before calc parameter => $parameter")
                LogInterceptor.logAndWriteBle(TAG, "before calc pregnantFlag  => $pregnantFlag")
                LogInterceptor.logAndWriteBle(TAG, "user is Pregnant  => $isPregnant")

                // Same merge as in calcStorageDataParameter: repository pregnancy or an existing 1
                // gives 1, otherwise 0.
                pregnantFlag = if (isPregnant || pregnantFlag == 1) 1 else 0
                val data = JsonUtils.toJson(this)
                LogInterceptor.logAndWriteBle(TAG, "data:$data")

                val userInfoBean = UserRepositoryImpl.fetchUserInfo(this.userId)
                val info = mapOf(
                    Pair("display_indicator_mode", userInfoBean?.displayIndicatorMode)
                )
                val infoData = JsonUtils.toJson(info)
                LogInterceptor.logAndWriteBle(TAG, "info:$infoData")

                // Nothing waits here; each record's callback saves it later and independently, so
                // saves follow the page's reply order.
                webView.evaluateJavascript("javascript:reCalcParameterWithAgeAndData($parameter, $age, $data, $infoData)") { result ->
                    LogInterceptor.logAndWriteBle(TAG, "after calc parameter => $result")
                    if (!TextUtils.isEmpty(result) && "null" != result) {
                        this.parameter = result.replace("\"", "")
                        // Saved as measure data only when the script returned a usable parameter.
                        MeasureDataRepositoryImpl.saveMeasureData(this)
                    } else {
                        LogInterceptor.logAndWriteBle(TAG, "reCalcParameterWithAgeAndData failure")
                        // On a failed recalculation the original scale record, not the mapped
                        // object, is stored again as storage data.
                        MeasureStorageRepositoryImpl.saveStorage(
                            MeasureDataMapper.toStorageData(
                                it,
                                screenType,
                                bleScale
                            )
                        )
                    }
                }
            } ?: run {
                LogInterceptor.logAndWriteBle(TAG, "toUiObjectForStorageData failure")
                MeasureStorageRepositoryImpl.saveStorage(
                    MeasureDataMapper.toStorageData(
                        it,
                        screenType,
                        bleScale
                    )
                )
            }
        }
    }

    /**
     * A null body yields an empty JsonObject, while a body that is not a JSON object makes
     * asJsonObject throw inside the stream.
     */
    private fun decoderData(t: ResponseBody?): JsonObject {
        return t?.let { mJsonParser.parse(it.string()).asJsonObject } ?: JsonObject()
    }

    override fun sendHttpReq(
        method: String,
        path: String,
        params: Any,
        h5Debug: Boolean
    ): Observable<JsonObject> {
        // In debug mode path is used as the full URL; otherwise it is appended to Api.SERVER_URL.
        val httpUrl = if (h5Debug) path else (Api.SERVER_URL + path)
        // params must print as JSON object text, or parsing fails before any request is made.
        val jsonObject = mJsonParser.parse(params.toString()).asJsonObject
        // Method matching ignores case: GET sends the object through Api.constructHttpParams, and
        // every other method posts it as a JSON body.
        return if ("GET".equals(method, true)) {
            model.get(httpUrl, Api.constructHttpParams(jsonObject)).map { decoderData(it) }
        } else {
            val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
            val body = RequestBody.create(mediaType, jsonObject.toString())
            model.post(httpUrl, body).map { decoderData(it) }
        }
    }
}
