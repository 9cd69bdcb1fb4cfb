/*
 * Callback interface through which a scale reports measurement data, one method per stage from
 * live readings to stored records; each method has an empty default body, so an implementer
 * overrides only the stages it needs.
 */
package com.dravanex.struct.slimscale.abstraction.listener;

import com.dravanex.struct.slimscale.model.SlimScaleData;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;

import java.util.ArrayList;

public interface SlimScaleDataListener {
    // 实时的测量数据
    default void onGetRealTimeData(SlimScaleData data, SlimScaleDevice device) {
    }

    // 测量数据,这里指能够显示在界面上的脂肪数据
    default void onGetMeasuringFatData(SlimScaleData data, SlimScaleDevice device) {
    }

    // 第一阶段(初阶段)的测量数据,别名中端数据
    default void onGetFirstPhaseEndData(SlimScaleData data, SlimScaleDevice device) {
    }

    // 正式阶段的测量数据,别名属于高端阶段
    default void onGetMeasureEndData(SlimScaleData data, SlimScaleDevice device) {
    }

    // 存储的测量数据
    default void onGetStorageData(ArrayList<SlimScaleData> datas, boolean hasMoreData, SlimScaleDevice device) {
    }
}
