/*
 * Exposes stored measurements and scale device information to web pages through a JS bridge.
 * getMeasureDetail reads one stored record for a user synchronously, maps it to a model, converts
 * it to an H5 bean and then JSON, and passes that to resolve. getScaleInfo asks BleCase for device
 * info and answers from a subscriber once a result arrives. Both methods report failures with code
 * 1003 through responseError on the resolve callback.
 */
package com.torravel.foreign.h5.module

import android.content.Context
import core.data.measure.domain.ble.BleCase
import core.data.measure.domain.store.MeasuredDataStore
import core.data.measure.domain.mapper.MeasuredDataModelMapper
import com.torravel.foreign.base.util.log.LogUtils
import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule
import com.google.gson.JsonObject
import com.torravel.foreign.base.BaseSubscriber
import com.torravel.foreign.measure.model.DeviceInfoModel
import core.data.measure.h5.converter.H5BeanConverter
import core.data.measure.h5.json.H5JsonConverter

/**
 * 数据详情，测量模块
 */
class MeasureModule(val mContext: Context) : JsStaticModule() {

    /**
     * Created on the first getScaleInfo call and then reused by later calls.
     */
    private val mBleCase by lazy { BleCase() }

    private val mMeasureDataModelMapper by lazy { MeasuredDataModelMapper() }


    @JSBridgeMethod
    fun getMeasureDetail(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            // userId is converted with toLong() below, so a non-numeric id throws
            // NumberFormatException, which the catch turns into error 1003.
            val userId = jbMap.getString("user_id")
            val timestamp = jbMap.getLong("timestamp")
            val onlyValid = jbMap.getInt("only_valid")
            val order = jbMap.getInt("order")
            LogUtils.d("getMeasureDetail", userId + "----" + timestamp + "----" + onlyValid + "----" + order)
            // A nonzero timestamp takes priority over order. For example, timestamp 0 with order 0
            // gives the first record, and timestamp 0 with any other order gives the last.
            // only_valid counts as true only when it equals 1.
            val measuredData = if (timestamp != 0.toLong()) {
                //首先根据时间
                MeasuredDataStore.instance.getMeasuredDataAt(userId.toLong(), timestamp)
            } else if(order==0){
                MeasuredDataStore.instance.getFirstMeasuredData(userId.toLong(), onlyValid == 1)
            }else{
                MeasuredDataStore.instance.getLastMeasuredData(userId.toLong(), onlyValid == 1)

            }
            val measuredDataModel = mMeasureDataModelMapper.transform(measuredData)
            // If no model is produced, the page gets an empty JSON object instead of an error.
            if (null != measuredDataModel) {
                val h5MeasureDetailBean = H5BeanConverter.toMeasureDetailBean(measuredDataModel)
                val h5 = H5JsonConverter.toJson(h5MeasureDetailBean)
                LogUtils.d("getMeasureDetail", userId + "---" + h5)
                resolve.apply(h5)
            } else {
                resolve.apply(JsonObject())
            }
        } catch (e: Exception) {
            LogUtils.d("getMeasureDetail", e.toString())
            responseError(resolve, 1003)
        }
    }

    @JSBridgeMethod
    fun getScaleInfo(params: JBMap, resolve: JBCallback?, reject: JBCallback?) {
        try {
            val scaleName = params.getString("scale_name")
            val internalModel = params.getString("internal_model")
            // The method returns right after subscribing, and resolve is called later from onNext
            // or onError. The catch below only covers exceptions thrown while building the request
            // or subscribing.
            mBleCase.getDeviceInfo(scaleName, internalModel, false)
                    .subscribe(object : BaseSubscriber<DeviceInfoModel>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            responseError(resolve, 1003)
                        }

                        override fun onNext(t: DeviceInfoModel) {
                            super.onNext(t)
                            val bean = H5BeanConverter.toDeviceInfoBean(t!!)
                            responseOK(resolve, bean)
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, 1003)
        }
    }
}
