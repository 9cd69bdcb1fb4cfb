/*
 * Gives app code a static entry point: each method gets the HeightScaleBleServiceManager singleton
 * for the given context and passes its arguments on unchanged. Connection and device state live in
 * that singleton, not here. start hands over the scale and user, and stop ends the connection. The
 * config, WiFi and reset operations report through the given Callback<Boolean>, while
 * sendQrCodeUrl returns the manager's boolean directly.
 */
package com.dravanex.heightscale.ble;

import android.content.Context;

import com.dravanex.common.Callback;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Has no fields and only static methods; every call resolves the singleton again from the context
 * passed in.
 */
public class HeightScaleBleService {

    //开始连接
    public static void start(Context context, BleScale scale, BleUser user) {
        HeightScaleBleServiceManager.getInstance(context).startConnect(context, scale, user);
    }

    //停止连接
    public static void stop(Context context) {
        HeightScaleBleServiceManager.getInstance(context).stopConnect();
    }

    //切换用户
    public static void switchHeightScaleUser(Context context, BleUser user) {
        HeightScaleBleServiceManager.getInstance(context).switchHeightScaleUser(user);
    }

    //设置身高秤配置
    public static void setHeightScaleConfig(Context context, HeightDeviceInfo deviceInfo) {
        HeightScaleBleServiceManager.getInstance(context).setHeightScaleConfig(deviceInfo);
    }

    //发送二维码链接
    public static boolean sendQrCodeUrl(Context context, UserMode mode, String url) {
        // The boolean is the manager's own result, returned unchanged without a callback.
        return HeightScaleBleServiceManager.getInstance(context).sendQrCodeUrl(mode, url);
    }

    //配置身高秤wifi联网
    public static void startPairHeightScaleWifi(Context context, HeightScaleWiFIInfo wiFIInfo, Callback<Boolean> callback) {
        // The WiFi info and callback are passed together; any check of them happens in the
        // manager.
        HeightScaleBleServiceManager.getInstance(context).startPairHeightScaleWifi(wiFIInfo, callback);
    }

    //恢复出厂设置
    public static void resetHeightScale(Context context, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(context).resetHeightScale(callback);
    }

    //获取wifi配置状态
    public static void getHeightScaleWifiConfig(Context context, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(context).getHeightScaleWifiConfig(callback);
    }

    //清除wifi配置信息
    public static void clearHeightScaleWifiConfig(Context context, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(context).clearHeightScaleWifiConfig(callback);
    }

    //获取身高秤配置
    public static void getHeightScaleConfig(Context context, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(context).getHeightScaleConfig(callback);
    }
    //扫描wifi
    public static void scanWifi(Context context, Callback<Boolean> callback) {
        // Like the other WiFi calls, the result comes through the callback and nothing is returned
        // here.
        HeightScaleBleServiceManager.getInstance(context).scanWifi(callback);
    }
}
