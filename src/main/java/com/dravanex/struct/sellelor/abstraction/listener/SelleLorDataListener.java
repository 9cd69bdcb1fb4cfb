package com.dravanex.struct.sellelor.abstraction.listener;

import com.dravanex.struct.sellelor.model.SelleLorData;
import com.dravanex.struct.sellelor.model.SelleLorDevice;

import java.util.ArrayList;

/**
 * Callbacks for weight and body-fat data. Every method has an empty default, so an implementer
 * overrides only the data types it needs.
 */
public interface SelleLorDataListener {

    /**
     * 用于返回测量体脂过程中的数据
     *
     * @param data   数据
     * @param device 设备
     */
    default void onGetMeasuringFatData(SelleLorData data, SelleLorDevice device) {
    }

    /**
     * 用于返回实时重
     *
     * @param data   数据
     * @param device 设备
     */
    default void onGetRealTimeData(SelleLorData data, SelleLorDevice device) {
    }

    /**
     * 用于返回本次测量结束后最终的体脂的结果
     *
     * @param data   数据
     * @param device 设备
     */
    default void onGetMeasureEndData(SelleLorData data, SelleLorDevice device) {
    }

    /**
     * 用于返回历史存储的体脂的结果
     *
     * @param data   数据
     * @param isNew  是否为新数据
     * @param device 设备
     */
    default void onGetStorageData(ArrayList<SelleLorData> data, boolean isNew, SelleLorDevice device) {
    }

}
