package com.dravanex.scale.decoder.ble;

import androidx.annotation.Nullable;

import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.UUID;

/**
 * QN解析类回调包装集合
 */
public interface QNDecoderCallback extends MeasureCallback {

    /**
     * Reports whether the scale is a heart-rate model, based on the user setting.
     */
    void isHeartRateScale(boolean userSetting);

    /**
     * A null argument is accepted; the boolean result reports the outcome of the fat-mode setting.
     */
    boolean setMeasureFatMode(@Nullable Boolean isOpen);

    void getHardwareVersion(int hardwareVersion);

    /**
     * 是否为Holtek设备
     */
    boolean isHoltek();

    /**
     * 获取称重数据callback
     *
     * @param weight     当前重量
     * @param isStablePP 实时数据是否稳定
     */
    void onGetRealTimeWeight(double weight, double precision, int isStablePP);

    /**
     * 未计算指标的测量数据
     *
     * @param data
     */
    void onGetDataNoCalc(ScaleMeasuredBean data);

    /**
     * 发送类型和用户设置数据
     *
     * @param writeData
     */
    void onWriteScaleData(UUID uuid, byte[] writeData);

    /**
     * 发送类型和用户设置数据的回调
     *
     * @param charaUUID
     * @param writeData
     */
    void onWriteModelData(UUID charaUUID, byte[] writeData);

    /**
     * 发送蓝牙数据的回调
     *
     * @param charaUUID
     * @param writeData
     */
    void onWriteBleData(UUID charaUUID, byte[] writeData);

    /**
     * 读取电量
     */
    void readBattery(UUID uuid);

    /**
     * 读取SN码
     */
    void readSn();

    /**
     * 电量获取后回调
     *
     * @param battery
     */
    void onGetBatteryInfo(int battery);

    /**
     * 设备型号版本获取
     *
     * @param modeBytes
     */
    void getWriteScaleModel(String modeBytes, String info);

    /**
     * 设备型号版本解析
     */
    void getScaleInfo(int modeBytes, int weight);

    /**
     * sn请求后回调
     */
    void onGetSn(String sn);

    /**
     * 脂肪等级解析
     */
    void onNeedSetFatAndBmiLevel(UUID charaUUID, ScaleMeasuredBean data);

    /**
     * 结束自动化测量操作
     */
    void onEndAutomation(int automationState);

    /**
     * 测量脂肪模式设置回调
     */
    void onSetScaleMeasureFatResult(boolean success);

    /**
     * 写入秤型号成功
     */
    void writeScaleModelSuccess();

    /**
     * 写入秤型号失败
     */
    void writeScaleModelFail();
}
