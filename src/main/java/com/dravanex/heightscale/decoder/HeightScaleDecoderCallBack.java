package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.decoder.MeasureCallback;

import java.util.UUID;

/**
 * 放一些回调的方法，其中部分方法可以根据设备的不同来实现，因此在接口中定义了default方法
 *
 */
public interface HeightScaleDecoderCallBack extends MeasureCallback {

    /**
     * 当开始与设备交互时调用的方法
     */
    void onStartInteracting();

    /**
     * 获取设备的电池信息时调用的方法
     *
     * @param battery   电池电量
     */
    void onGetBatteryInfo(int battery);

    /**
     * 获取设备信息时调用的方法
     *
     * @param deviceConfig 配置设备信息
     */
    default void onGetHeightDeviceInfo(HeightDeviceInfo deviceConfig) {

    }

    /**
     * 扫描完毕WIFI信息返回
     *
     * @param count 扫描到的WIFI个数
     */
    default void onScanWifiFinish(int count) {

    }

    /**
     * 当扫描WIFI信息时调用的方法
     *
     * @param wifi Wi-Fi信息
     */
    default void onScanWifiInfo(HeightScaleWiFIInfo wifi) {

    }


    /**
     * 清除WIFI配置完毕
     *
     * @param status true 成功清除 false 失败
     */
    default void onClearWifiConfig(boolean status) {

    }

    /**
     * 获取恢复出厂设置的结果的回调方法
     *
     * @param status true表示已经恢复出厂设置成功，false为失败
     */
    default void onGetResetFactory(boolean status) {

    }


    /**
     * 当获取Wi-Fi SSID成功时调用的方法
     *
     * @param state Wi-Fi SSID
     */
    default void onGetWifiSSIDSuccess(String state) {

    }

    /**
     * 当获取Wi-Fi SSID失败时调用的方法
     */
    default void onGetWifiSSIDFail() {

    }


    /**
     * 当获取实时重量时调用的方法
     *
     * @param realTimeWeight 实时重量数据
     * @param workMode       工作模式
     */
    void onGetRealTimeWeight(double realTimeWeight, HeightModeStatus workMode);


    /**
     * 当身高数据变化时调用的方法
     *
     * @param realTimeHeight 实时身高数据
     * @param workMode       工作模式
     */
    void getRealTimeHeight(double realTimeHeight, HeightModeStatus workMode);

    /**
     * 获取身高数据失败回调
     *
     * @param workMode 工作模式
     */
    void getRealTimeHeightFail(HeightModeStatus workMode);


    /**
     * Reports per-setting success for a compatibility-mode configuration change.
     */
    void onSetCompatConfigResult(CompatHeightScaleConfigResult result);

    /**
     * 获取条形码结果
     *
     * @param barCode 条形码
     */
    void onGetBarCode(String barCode);

    /**
     * 获取条形码失败
     */
    void onGetBarCodeFail();

    /**
     * 获取条形码枪连接状态
     *
     * @param isOnline 是否在线
     */
    void onGetBarCodeGunState(boolean isOnline);


    /**
     * 是否是心率秤
     */
    void isHeartRateScale(boolean isHeartRateScale);


    /**
     * 向秤写入数据的回调。
     *
     * @param charUUID 写入数据的目标特征。
     * @param bts      要写入的数据。
     */

    void onWriteScaleData(UUID charUUID, byte[] bts);

    /**
     * 读取电量
     */
    void readBattery(UUID charUUID);
}
