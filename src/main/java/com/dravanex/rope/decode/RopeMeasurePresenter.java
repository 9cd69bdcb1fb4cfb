package com.dravanex.rope.decode;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.rope.constant.RopeConst;
import com.dravanex.rope.model.RopeDevice;
import com.dravanex.rope.model.RopeMeasureData;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the rope's data, results and connection state as local broadcasts (read by ropelib's
 * RopeCtrlManager); each carries the device.
 */
public class RopeMeasurePresenter {
    /**
     * Added to every broadcast, and setDeviceAddress only affects broadcasts sent after it.
     */
    protected String deviceAddress;
    protected Context context;

    public RopeMeasurePresenter(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void onGetRealTimeRopeMeasureData(RopeDevice device, RopeMeasureData data) {
        Intent intent = newIntent(RopeConst.ACTION_GET_ROPE_MEASURE_DATA, device);
        intent.putExtra(RopeConst.EXTRA_ROPE_MEASURE_DATA, data);
        send(intent);
    }

    public void onGetStorageRopeMeasureDataList(RopeDevice device, List<RopeMeasureData> dataList) {
        Intent intent = newIntent(RopeConst.ACTION_GET_ROPE_STORAGE_DATA, device);
        // Copied because the extra needs an ArrayList, so later changes to dataList don't reach
        // the broadcast.
        intent.putParcelableArrayListExtra(RopeConst.EXTRA_ROPE_STORAGE_DATA, new ArrayList<>(dataList));
        send(intent);
    }

    public void onSetRopeModeResult(RopeDevice device, boolean success) {
        Intent intent = newIntent(RopeConst.ACTION_SET_ROPE_MODE_RESULT, device);
        intent.putExtra(RopeConst.EXTRA_SET_ROPE_MODE_RESULT, success);
        send(intent);
    }

    public void onFinishNowModeResult(RopeDevice device, boolean success) {
        Intent intent = newIntent(RopeConst.ACTION_FINISH_NOW_ROPE_MODE_RESULT, device);
        intent.putExtra(RopeConst.EXTRA_FINISH_NOW_ROPE_MODE_RESULT, success);
        send(intent);
    }

    /**
     * Unlike the others, this carries no RopeDevice, only the state and address under the shared
     * connection-state names.
     */
    public void onMeasureStateChange(int state) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        send(intent);
    }

    private Intent newIntent(String action, RopeDevice device) {
        Intent intent = new Intent(action);
        intent.putExtra(RopeConst.EXTRA_ROPE_DEVICE, device);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        return intent;
    }

    private void send(Intent intent) {
        // Local broadcasts stay inside this app and are delivered later on the main thread, not
        // during this call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
