package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.config.HeightScaleWifiDecoder;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.scale.model.BleUser;

/**
 * Full height scale decoder; the capability checks default to false and the actions default to
 * no-ops, so each device overrides only what it supports.
 */
public interface HeightScaleDecoder extends HeightScaleWifiDecoder {

    /**
     * 设置用户信息
     *
     * @param user 用户信息
     */
    void setUser(BleUser user);

    /**
     * 是否支持设备扫描WIFI
     *
     * @return 返回true表示支持，false表示不支持
     */
    default boolean isSupportDeviceScanWifi() {
        // Callers should check this before calling startScanWifi, since the default scan does
        // nothing.
        return false;
    }

    /**
     * 是否支持设备信息读取
     *
     * @return 返回true表示支持，false表示不支持
     */
    default boolean isSupportDeviceInfoRead() {
        return false;
    }

    /**
     * 是否支持恢复出厂设置
     *
     * @return 返回true表示支持，false表示不支持
     */
    default boolean isSupportInitFac() {
        return false;
    }

    /**
     * 是否支持直接控制WIFI状态
     *
     * @return 返回true表示支持，false表示不支持
     */
    default boolean isSupportWifiCtrl() {
        return false;
    }

    /**
     * 开始扫描WIFI
     */
    default void startScanWifi() {
    }


    /**
     * 身高体脂秤参数配置
     *
     * @param config 身高体脂秤参数配置
     */
    default void setHeightScaleConfig(HeightDeviceInfo config) {

    }

    /**
     * 直接操作设备进行恢复出厂设置
     */
    default void resetFactory() {
    }

    /**
     * 直接操作设备进行清除WIFI配置
     */
    default void clearWifiConfig() {
    }

    /**
     * 获取WIFI配置
     */
    default void fetchWifiConfig() {
    }


    /**
     * 读取设备信息
     */
    default void readDeviceInfo() {
        // Default implementation does nothing
    }


}
