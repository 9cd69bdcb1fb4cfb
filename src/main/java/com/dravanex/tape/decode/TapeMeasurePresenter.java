/*
 * Sends measurement results and connection states as in-app broadcasts through
 * LocalBroadcastManager, so only receivers registered in this process get them. Results go out
 * under ACTION_GET_TAPE_MEASURE_DATA; states go out under a connection-state action together with
 * the stored device address.
 */
package com.dravanex.tape.decode;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.tape.constant.TapeConst;
import com.dravanex.tape.model.TapeMeasureResult;

public class TapeMeasurePresenter {

    protected String deviceAddress;
    protected Context context;

    public TapeMeasurePresenter(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    public void onGetMeasureTapeResult(TapeMeasureResult result) {

        final Intent broadcast = new Intent(TapeConst.ACTION_GET_TAPE_MEASURE_DATA);
        // The result travels as an intent extra, so TapeMeasureResult must be an extra type that
        // Intent.putExtra accepts.
        broadcast.putExtra(TapeConst.EXTRA_TAPE_MEASURE_DATA, result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public void onMeasureStateChange(int state) {
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Called when the service manager reuses this presenter for a new device, so later state
     * broadcasts carry the new address.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }
}
