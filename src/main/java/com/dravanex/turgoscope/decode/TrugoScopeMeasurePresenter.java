/*
 * Turns decoder events into in-process broadcasts. Each public callback builds an Intent with a
 * TurgoScopeConst action and extra, or with the literal com.dravanex.ble strings, and sends it
 * through LocalBroadcastManager on the stored context. The stored deviceAddress is added only to
 * the config-result and connection-state broadcasts. The device-info, measurement and wifi
 * broadcasts carry just their payload objects. Calling setDeviceAddress changes the address on
 * later broadcasts only.
 */
package com.dravanex.turgoscope.decode;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.turgoscope.constant.TurgoScopeConst;
import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeMeasureData;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;

/**
 * <p>
 * 描述：血压相关回调
 * <p>
 *
 */

public class TrugoScopeMeasurePresenter {
    private static final String TAG = "TrugoScopeMeasurePresenter";
    protected Context context;
    protected String deviceAddress;

    /**
     * Both values are kept as given. The context is used on every broadcast, so it has to stay
     * usable for as long as this presenter does.
     */
    public TrugoScopeMeasurePresenter(String mDeviceMac, Context context) {
        this.deviceAddress = mDeviceMac;
        this.context = context;
    }

    /**
     * 回调获取到的完整的设备信息
     */
    public void onGetFullDeviceInfo(TurgoScopeDevice scale){
        Intent intent = new Intent(TurgoScopeConst.ACTION_GET_FULL_DEVICE_INFO);
        intent.putExtra(TurgoScopeConst.EXTRA_TURGO_SCOPE_DEVICE, scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 回调配置设备配置（单位，语言，蜂鸣器，时区， 判读标准）
     */
    public void onGetSetDeviceConfigResult(boolean isSuccess){
        Intent intent = new Intent(TurgoScopeConst.ACTION_SET_DEVICE_CONFIG_RESULT);
        // This is a literal key from the shared BLE broadcast namespace, not a TurgoScopeConst
        // extra, so receivers of this action read the address under that string.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra(TurgoScopeConst.EXTRA_SET_DEVICE_CONFIG_RESULT, isSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 回调测量完成的数据，测量过程的数据以及存储的数据也会通过这种方式返回
     */
    public void onGetTurgoScopeData(TurgoScopeDevice deviceInfo, TurgoScopeMeasureData turgoScopeMeasureData){
        Intent intent = new Intent(TurgoScopeConst.ACTION_GET_TURGO_SCOPE_DATA);
        intent.putExtra(TurgoScopeConst.EXTRA_TURGO_SCOPE_DEVICE, deviceInfo);
        intent.putExtra(TurgoScopeConst.EXTRA_GET_TURGO_SCOPE_DATA, turgoScopeMeasureData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 回调wifi 热点
     */
    public void onGetWifiInfo(TurgoScopeWifiInfo wifiInfo){
        Intent intent = new Intent(TurgoScopeConst.ACTION_GET_TURGO_SCOPE_WIFI_INFO);
        intent.putExtra(TurgoScopeConst.EXTRA_GET_TURGO_SCOPE_WIFI_INFO, wifiInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // 更新整体状态
    public void onMeasureStateChange(int newState){
        QNLogUtils.log(TAG, "onMeasureStateChange--newState:" + newState);
        // State changes go out on the generic connection-state action, not a TurgoScope-specific
        // one, so listeners for that action also receive these measurement state codes along with
        // the device address.
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", newState);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 设置设备地址
     *
     * @param deviceAddress 设备地址
     */
    public void setDeviceAddress(String deviceAddress) {
        // Only broadcasts sent after this call carry the new address.
        this.deviceAddress = deviceAddress;
    }
}
