// Stand-in for the JieLi OTA SDK (jl_bt_ota), which no registry serves: only the members the app calls.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Host side of the upgrade. The subclass owns the link: it sends bytes (sendDataToDevice) and hands
 * in what the device answers (onReceiveDeviceData), the link state (onBtDeviceConnection) and the MTU.
 * The stand-in's exchange: the firmware goes out in blocks of one MTU payload; the device answers
 * each block with one status byte, 0 for received, any other value is its error code. After the
 * last block the upgrade ends (onStopOTA). A block with no answer within the timeout fails.
 */
public abstract class BluetoothOTAManager {
    public static final int ERROR_NO_FIRMWARE = 1;
    public static final int ERROR_NOT_CONNECTED = 2;
    public static final int ERROR_SEND = 3;
    public static final int ERROR_TIMEOUT = 4;
    /** progress type of the single upgrade stage */
    public static final int TYPE_UPGRADE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BtEventCallback> btEventCallbacks = new ArrayList<>();
    private BluetoothOTAConfigure option = new BluetoothOTAConfigure();
    private TargetInfoResponse deviceInfo;
    private IUpgradeCallback upgradeCallback;
    private int blockSize = 20;
    private int offset;
    private int pending;
    private volatile boolean inOta;

    private final Runnable timeoutTask = () -> fail(ERROR_TIMEOUT, "device did not answer");

    public BluetoothOTAManager(Context context) {
    }

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract BluetoothDevice getConnectedDevice();

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void registerBluetoothCallback(BtEventCallback callback) {
        btEventCallbacks.add(callback);
    }

    public void configure(BluetoothOTAConfigure option) {
        this.option = option;
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return option;
    }

    public TargetInfoResponse getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isOTA() {
        return inOta;
    }

    /**
     * status 1: connected; anything else: the link is gone, and a running upgrade fails
     */
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        if (status == 1) {
            // The device info here is made up at once, with double backup always true; the library
            // reads it from the device.
            deviceInfo = new TargetInfoResponse(true);
        } else {
            deviceInfo = null;
            if (inOta) fail(ERROR_NOT_CONNECTED, "link lost");
        }
        for (BtEventCallback callback : btEventCallbacks) {
            callback.onConnection(device, status);
        }
    }

    /**
     * mtu here is the usable payload per write
     */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == 0 && mtu > 0) blockSize = mtu;
    }

    public void startOTA(IUpgradeCallback callback) {
        upgradeCallback = callback;
        byte[] firmware = option.getFirmwareFileData();
        if (firmware == null || firmware.length == 0) {
            callback.onError(new BaseError(ERROR_NO_FIRMWARE, "no firmware"));
            return;
        }
        if (getConnectedDevice() == null) {
            callback.onError(new BaseError(ERROR_NOT_CONNECTED, "no device"));
            return;
        }
        inOta = true;
        offset = 0;
        callback.onStartOTA();
        sendNextBlock();
    }

    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
        if (!inOta || data == null || data.length == 0) return;
        handler.removeCallbacks(timeoutTask);
        if (data[0] != 0) {
            fail(data[0] & 0xFF, "device refused block at " + offset);
            return;
        }
        byte[] firmware = option.getFirmwareFileData();
        offset += pending;
        upgradeCallback.onProgress(TYPE_UPGRADE, offset * 100f / firmware.length);
        if (offset >= firmware.length) {
            inOta = false;
            upgradeCallback.onStopOTA();
        } else {
            sendNextBlock();
        }
    }

    private void sendNextBlock() {
        byte[] firmware = option.getFirmwareFileData();
        byte[] block = Arrays.copyOfRange(firmware, offset, Math.min(firmware.length, offset + blockSize));
        pending = block.length;
        if (!sendDataToDevice(getConnectedDevice(), block)) {
            fail(ERROR_SEND, "send failed");
            return;
        }
        handler.postDelayed(timeoutTask, option.getTimeoutMs());
    }

    private void fail(int code, String message) {
        handler.removeCallbacks(timeoutTask);
        inOta = false;
        if (upgradeCallback != null) upgradeCallback.onError(new BaseError(code, message));
    }
}
