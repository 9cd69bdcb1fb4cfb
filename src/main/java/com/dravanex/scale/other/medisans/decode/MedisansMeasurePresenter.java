/*
 * Turns decoder results into local broadcasts, each tagged with the current device address.
 * Measurement results carry the user and measurement objects as extras, and live and stable
 * weights carry the weight value. Measure state changes reuse the connection-state action with the
 * state as its extra, so connection listeners also see states 6, 7 and 9. setDeviceAddress lets
 * one presenter serve successive scales.
 */
package com.dravanex.scale.other.medisans.decode;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.other.medisans.model.MedisansMesureData;
import com.dravanex.scale.other.medisans.model.MedisansScaleUser;

public class MedisansMeasurePresenter {
    protected String deviceAddress;
    protected Context context;

    public MedisansMeasurePresenter(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    public void onGetMeasureData(MedisansScaleUser scaleUser, MedisansMesureData scaleMeasureData) {
        Intent intent = new Intent("com.dravanex.ACTION_GET_MEDISANS_MEASURE_DATA");
        intent.putExtra("com.dravanex.EXTRA_MEDISANS_SCALE_USER", scaleUser);
        intent.putExtra("com.dravanex.EXTRA_GET_MEDISANS_MEASURE_DATA", scaleMeasureData);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetRealTimeWeight(double realTimeWeight) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", realTimeWeight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetStableWeight(Double stableWeightKg, int lowBattery) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", stableWeightKg);
        // The value is stored under this key unchanged; the decoder always passes 0 for it.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", lowBattery);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onMeasureStateChange(int status) {
        // onDestroy sends state 0 through here before the presenter is dropped.
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", status);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Broadcasts sent after this call carry the new address.
     */
    public void setDeviceAddress(String macAddr) {
        this.deviceAddress = macAddr;
    }
}
