/*
 * Turns height-scale measurement and device-management events into broadcasts sent through
 * LocalBroadcastManager, so receivers in the same app can react without a reference to the
 * Bluetooth layer. Each public method builds an Intent with its own action string and puts in the
 * deviceAddress used by every method, the event payload and, for most events, the BleScale. It
 * then sends the Intent with the context passed to the parent constructor. Apart from those two
 * parent values the methods share no state and need no call order. Receivers must filter on these
 * exact action strings and read extras under the same keys used here.
 */
package com.dravanex.heightscale;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;

//测量协议的回调类，在蓝牙收到数据后通过本地广播传递数据
public class HeightMeasurePresenter extends MeasurePresenter {//测量蓝牙广播的传递类，主要是对于测量时接口数据的封装

    /**
     * Both arguments go straight to MeasurePresenter; every broadcast below reads the
     * deviceAddress and context that the parent keeps.
     */
    public HeightMeasurePresenter(String deviceAddress, Context context) {
        super(deviceAddress, context);
    }

    //测量，回调传递的数据方法
    public void onGetRealTimeWeight(double weight, HeightModeStatus mode, BleScale scale) { //测量到实时测量的重量
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        // The connection-state extra is fixed at 1 and appears only in the real-time weight
        // broadcast, so receivers of the other actions cannot read a connection state from them.
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        // The mode travels as an object extra, so the receiver must read it back with the matching
        // typed getter on the Intent.
        intent.putExtra("com.dravanex.heightscale.EXTRA_MODE_STATUS", mode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same extras as the weight broadcast minus the connection state; the height goes in as a
     * double under its own key.
     */
    public void getRealTimeHeight(double height, HeightModeStatus mode, BleScale scale) { //测量到实时测量的身高
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_REAL_TIME_HEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.heightscale.EXTRA_REAL_TIME_HEIGHT", height);
        intent.putExtra("com.dravanex.heightscale.EXTRA_MODE_STATUS", mode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * No value extra is sent here, so a receiver tells a failed height measurement from a good one
     * by the action string alone.
     */
    public void getRealTimeHeightFail(HeightModeStatus mode, BleScale scale) { //测量身高失败
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.heightscale.EXTRA_MODE_STATUS", mode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //兼容配置结果回调
    public void onSetCompatConfigResult(CompatHeightScaleConfigResult result, BleScale scale) {
        // The whole result object is attached under one key; the receiver unpacks its fields
        // itself.
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_COMPAT_CONFIG_RESULT");
        intent.putExtra("com.dravanex.heightscale.EXTRA_COMPAT_CONFIG_RESULT", result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //获取身高秤wifi配网信息
    public void onFetchWifiInfo(HeightScaleWiFIInfo wiFiInfo) {
        // Unlike most events here, this one carries no scale extra, only the address and the WiFi
        // info object.
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_FETCH_WIFI_INFO");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.heightscale.EXTRA_FETCH_WIFI_INFO", wiFiInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //获取身高秤条形码
    public void onGetBarCode(String barCode, BleScale scale) {
        // The barcode string is passed as received and may be null if the caller passes null.
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_GET_BARCODE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.heightscale.EXTRA_GET_BARCODE", barCode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //获取身高秤条形码失败
    public void onGetBarCodeFail(BleScale scale) {
        // Failure carries only address and scale, with no reason code.
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_BARCODE_FAIL");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //获取扫码枪状态
    public void onGetBarCodeGunState(boolean status) {
        // The scanner state goes out as a boolean under its own key.
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_BARCODE_GUN_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.heightscale.EXTRA_BARCODE_GUN_STATE", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //扫描wifi完成
    public void onScanWifiFinish(int finish) {
        // The int is forwarded unchanged; this class gives its values no meaning.
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_SCAN_WIFI_FINISH");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.heightscale.EXTRA_SCAN_WIFI_FINISH", finish);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //获取当前连接的 WiFI SSID
    public void onGetWifiSSID(String ssid, boolean isConnected) {
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_GET_WIFI_SSID");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // The connected flag is stored under the GET_WIFI_SSID key and the SSID string under
        // WIFI_SSID, so receivers must read the boolean and the string from these two different
        // keys.
        intent.putExtra("com.dravanex.heightscale.EXTRA_GET_WIFI_SSID", isConnected);
        intent.putExtra("com.dravanex.heightscale.EXTRA_WIFI_SSID", ssid);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //清除wifi配网信息
    public void onClearWifiConfig(boolean isSuccess) {
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_CLEAR_WIFI_CONFIG");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // The success flag is sent as is, so one action covers both outcomes.
        intent.putExtra("com.dravanex.heightscale.EXTRA_CLEAR_WIFI_CONFIG", isSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //恢复出厂设置
    public void onGetResetFactory(boolean isSuccess) {
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_RESET_FACTORY");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // As with clearing the WiFi config, success and failure share one action and differ only
        // in the boolean.
        intent.putExtra("com.dravanex.heightscale.EXTRA_RESET_FACTORY", isSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //获取设备信息
    public void onGetHeightDeviceInfo(HeightDeviceInfo info) {
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_GET_HEIGHT_DEVICE_INFO");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // The device info object goes under a single key together with the address.
        intent.putExtra("com.dravanex.heightscale.EXTRA_HEIGHT_DEVICE_INFO", info);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
