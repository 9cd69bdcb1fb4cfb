/*
 * Receives decoder output: full and in-progress measured beans with their scale, stored history,
 * live and stable weights, state changes and the hardware's unit list. Only onGetBatteryLevel has
 * a default empty body, so it alone may be left unimplemented.
 */
package com.dravanex.scale.decoder;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;

public interface MeasureCallback {


    /**
     * 完整测量数据回调
     */
    void onGetData(ScaleMeasuredBean measureBean, BleScale scale);

    /**
     * 测量过程中，返回 当前阻抗算出的体脂率
     */
    void onGetOriginData(ScaleMeasuredBean measureBean, BleScale scale);

    /**
     * 历史数据回调
     */
    void onGetStoreData(List<ScaleMeasuredBean> measureList);

    /**
     * 实时数据回调
     */
    void onGetRealTimeWeight(double weight, double roundValue);


    /**
     * 稳定体重数据回调
     */
    void getStableWeightData(double weight, int unitType);

    /**
     * 电量百分比
     *
     * @param percent 电量百分比
     * @param voltage 电压
     * @param lowFlag 低电量
     */
    default void onGetBatteryLevel(int percent, boolean lowFlag, double voltage, boolean powerOffFlag) {

    }


    /**
     * MeasureDecoder.setMeasureState calls this only when the state value actually changes.
     */
    void onMeasureStateChange(int state);

    /**
     * 范型返回蓝牙硬件那边返回的支持的单位名单
     */
    void onGetSupportUnitList(byte[] unitArr);
}
