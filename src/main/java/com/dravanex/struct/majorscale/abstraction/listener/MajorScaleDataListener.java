/*
 * Defines the callbacks through which a client of MajorScaleManager receives data from a scale.
 * These cover wifi scan results, stored and real-time measurements, user index lists, measurement
 * tips, end-of-measurement results and error codes. Every method has an empty default body, so an
 * implementation overrides only the callbacks it needs.
 */
package com.dravanex.struct.majorscale.abstraction.listener;

import com.dravanex.struct.majorscale.model.MajorScaleData;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleWifiInfo;
import com.dravanex.struct.majorscale.model.MajorUserIndexAndNum;

import java.util.ArrayList;

/**
 * Each callback carries the MajorScaleDevice it concerns, so the single listener held by the
 * manager can tell several connected scales apart.
 */
public interface MajorScaleDataListener {
    /**
     * wifi列表返回
     */
    default void onGetWifiInfo(MajorScaleWifiInfo info, MajorScaleDevice device) {
    }

    /**
     * 扫描wifi完成
     */
    default void onScanWifiFinish(MajorScaleDevice device) {
    }

    /**
     * 返回存储数据
     */
    default void onGetStorageData(ArrayList<MajorScaleData> arrayList, boolean flag, MajorScaleDevice device, int index, int total) {
    }

    /**
     * 返回用户编号
     */
    default void onGetUserIndexAndNum(java.util.ArrayList<MajorUserIndexAndNum> arrayList, MajorScaleDevice device) {
    }

    /**
     * 返回实时数据
     */
    default void onGetRealTimeData(MajorScaleData data, MajorScaleDevice device) {
    }

    /**
     * 返回阻抗测量提示
     */
    default void onGetMeasureTip(MajorScaleData data, MajorScaleDevice device) {
    }

    /**
     * 返回测量到脂肪数据
     */
    default void onGetMeasuringFatData(MajorScaleData data, MajorScaleDevice device) {
    }

    /**
     * 返回体重测量结束
     */
    default void onGetMeasureWeightEndData(MajorScaleData data, MajorScaleDevice device) {
    }

    /**
     * 返回脂肪测量结束
     */
    default void onGetMeasureFatEndData(MajorScaleData data, MajorScaleDevice device) {
    }

    /**
     * 返回错误码
     */
    default void onGetMeasureError(MajorScaleData data, MajorScaleDevice device) {
    }
}
