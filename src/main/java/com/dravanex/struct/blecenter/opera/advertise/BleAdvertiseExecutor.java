/*
 * Sends non-connectable BLE advertisements that carry only a service UUID, in low-latency mode at
 * high transmit power. Each post stops the current advertisement on the shared callback before
 * starting the new one, so this executor keeps at most one advertisement running. The adapter is
 * looked up once at construction; if it is null, a post only logs. Start results go only to the
 * log, through advertiseCallback.
 */
package com.dravanex.struct.blecenter.opera.advertise;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.ParcelUuid;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.UUID;

abstract class BleAdvertiseExecutor {

    public final BluetoothAdapter bluetoothAdapter;
    public final AdvertiseSettings advertiseSettings;

    public BleAdvertiseExecutor() {
        // A timeout of 0 sets no time limit, so an advertisement runs until it is stopped or
        // replaced.
        advertiseSettings = new AdvertiseSettings.Builder()
                .setConnectable(false)
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setTimeout(0)
                .build();
        bluetoothAdapter = BleUtils.getBluetoothAdapter(BleOperator.getCtx());
    }

    @Deprecated
    public AdvertiseData buildStartOrStopAdvertiseData() {
        UUID uuid = ConvertUtils.buildUuid("00:00:00:00:00:00", "0000", 1);
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(new ParcelUuid(uuid))
                .setIncludeTxPowerLevel(false)
                .build();
    }

    @Deprecated
    @SuppressLint("MissingPermission")
    public void postAdvertiseData(AdvertiseData advertiseData) {
        if (bluetoothAdapter != null) {
            // getBluetoothLeAdvertiser returns null when Bluetooth is off or advertising is
            // unsupported, in which case nothing is sent.
            BluetoothLeAdvertiser bluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (bluetoothLeAdvertiser != null) {
                // Starting again with a callback already in use fails, so the earlier
                // advertisement on the same callback is stopped first.
                bluetoothLeAdvertiser.stopAdvertising(advertiseCallback);
                bluetoothLeAdvertiser.startAdvertising(advertiseSettings, advertiseData, advertiseCallback);
            }
        } else {
            BleCenterLogger.logD(ModuleTag.CENTER, "当前设备不支持发送广播");
        }
    }

    @SuppressLint("MissingPermission")
    public void postAdvertiseUUID(String sendUUID, ModuleTag moduleTag) {
        // Catches failures such as a malformed UUID string or a platform exception, and logs them
        // with the UUID instead of throwing to the caller.
        try {
            BleCenterLogger.logD(moduleTag, "准备发送广播 " + sendUUID );
            if (bluetoothAdapter != null) {
                BluetoothLeAdvertiser bluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
                if (bluetoothLeAdvertiser != null) {
                    // UUID.fromString throws IllegalArgumentException for text that is not a valid
                    // UUID; the catch below turns that into a log line.
                    ParcelUuid parcelUuid = new ParcelUuid(UUID.fromString(sendUUID));
                    AdvertiseData advertiseData = new AdvertiseData.Builder()
                            .setIncludeDeviceName(false)
                            .addServiceUuid(parcelUuid)
                            .setIncludeTxPowerLevel(false)
                            .build();
                    bluetoothLeAdvertiser.stopAdvertising(advertiseCallback);
                    bluetoothLeAdvertiser.startAdvertising(advertiseSettings, advertiseData, advertiseCallback);
                }
            } else {
                BleCenterLogger.logD(moduleTag, "当前设备不支持发送广播");
            }
        } catch (Exception e) {
            BleCenterLogger.logD(moduleTag, "发送广播失败 " + sendUUID + " " + e);
        }
    }

    /**
     * The same callback instance is the key that stopAdvertising uses to find the advertisement
     * started with it.
     */
    public final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            BleCenterLogger.logD(ModuleTag.CENTER, "AdvertiseStatusCallback--onStartFailure:" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            BleCenterLogger.logD(ModuleTag.CENTER, "AdvertiseStatusCallback--onStartSuccess");
        }
    };

}
