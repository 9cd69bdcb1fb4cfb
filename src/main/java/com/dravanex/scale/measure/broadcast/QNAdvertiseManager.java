/*
 * Runs one of three kinds of non-connectable BLE advertisement, each carrying a single 128-bit
 * service UUID that ConvertUtils builds from the scale MAC, model id and unit, plus an app MAC
 * taken from the Android ID for the Foodiet and QS1 kinds. The singleton keeps the last data
 * started for each kind, and a request that matches its cache returns true without restarting
 * unless setResetAdvertise(true) forces one restart. Otherwise any running advertisement is
 * stopped first, which clears all three caches, and the new one starts on a shared callback. Start
 * results reach the AdvertiseStatusCallback most recently passed to getInstance, and a start
 * failure clears every cache so the next request starts again.
 */
package com.dravanex.scale.measure.broadcast;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.utils.MacUtils;

import java.util.UUID;

/**
 * 广播管理类，主要用于发送广播
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class QNAdvertiseManager {

    /**
     * Last data started by advertise; new requests compare their first service UUID string with it
     * for exact equality.
     */
    private AdvertiseData advertiseData;
    /**
     * Plays the same role for advertiseFoodiet, also with exact equality.
     */
    private AdvertiseData advertiseDataFoodiet;
    /**
     * Plays the same role for advertiseQS1, but is compared through isSameFunctionAdvertise, so a
     * UUID that differs only in its last 8 characters still counts as a repeat.
     */
    private AdvertiseData advertiseDataQs1;

    /**
     * Both start handlers call this directly, so a non-null callback must have been given to
     * getInstance before the stack reports any start result.
     */
    private static AdvertiseStatusCallback advertiseStatusCallback;

    /**
     * True once startAdvertising has been called and until stop succeeds or the stack reports a
     * start failure; it says nothing about whether the stack reported success.
     */
    private boolean isAdvertise;

    /**
     * One-shot flag: the next advertise call of any kind skips its repeat check, restarts, and
     * clears the flag; stop clears it too.
     */
    private boolean resetAdvertise = false;


    /**
     * The JVM initializes this holder lazily and only once, so the instance is created on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static QNAdvertiseManager instance = new QNAdvertiseManager();
    }

    private QNAdvertiseManager() {
    }

    /**
     * The callback argument replaces the shared static one even when the instance already exists,
     * so only the latest caller hears start results.
     */
    public static QNAdvertiseManager getInstance(AdvertiseStatusCallback callback) {
        advertiseStatusCallback = callback;
        return SingletonHolder.instance;
    }

    /**
     * 构建发送数据
     */
    private AdvertiseData buildScanData(String mac, String modelId, int unit) {
        // A null UUID means ConvertUtils could not build one from these inputs; the caller then
        // returns false.
        UUID buildUuid = ConvertUtils.buildUuid(mac, modelId, unit);
        if (buildUuid == null) {
            QNBleLogger.e("buildScanData失败，mac:" + mac + ";modelId:" + modelId + ";unit:" + unit);
            return null;
        }
        // With device name and TX power left out, the payload holds only the 128-bit UUID list (18
        // bytes with its length and type header) inside the 31-byte legacy limit.
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(new ParcelUuid(buildUuid))
                .setIncludeTxPowerLevel(false)
                .build();
    }

    /**
     * 构建Foodiet发送数据
     */
    private AdvertiseData buildScanDataFoodiet(Context context, String mac, String modelId, int unit) {
        // The phone's part of the UUID is the Android ID in MAC form from MacUtils, logged at info
        // level before use.
        String appMac = MacUtils.getAndroidIdAsMac(context);
        QNBleLogger.i("appMac=" + appMac);
        UUID buildUuid = ConvertUtils.buildUuidFoodiet(mac, appMac, modelId, unit);
        if (buildUuid == null) {
            QNBleLogger.e("buildScanDataFoodiet，mac:" + mac + ";modelId:" + modelId + ";unit:" + unit);
            return null;
        }
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(new ParcelUuid(buildUuid))
                .setIncludeTxPowerLevel(false)
                .build();
    }

    /**
     * 构建QS1发送的数据
     */
    private AdvertiseData buildScanDataQS1(Context context, String mac, String modelId, int unit,
                                           boolean allowBindACTWO, boolean allowBindFriends, int addNumForAPP) {

        String appMac = MacUtils.getAndroidIdAsMac(context);
        QNBleLogger.i("appMac=" + appMac);
        // Unlike the other builders, this one also passes both bind flags and addNumForAPP to
        // ConvertUtils.
        UUID buildUuid = ConvertUtils.buildUuidQS1(mac, appMac, modelId, unit,
                allowBindACTWO, allowBindFriends, addNumForAPP);
        if (buildUuid == null) {
            QNBleLogger.e("buildScanDataQS1，mac:" + mac + ";modelId:" + modelId + ";unit:" + unit);
            return null;
        }
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(new ParcelUuid(buildUuid))
                .setIncludeTxPowerLevel(false)
                .build();
    }

    /**
     * 构建响应的数据
     */
    private AdvertiseData buildResponseData() {

        // Leaves the scan response empty, so an active scanner receives no extra fields.
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .build();
    }

    /**
     * 设置广播参数
     */
    private AdvertiseSettings buildSettings() {

        // Timeout 0 means no time limit, so the advertisement runs until stopAdvertising is
        // called.
        return new AdvertiseSettings.Builder()
                .setConnectable(false)
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setTimeout(0)
                .build();
    }

    // Compares the service UUIDs without their last 8 characters
    private boolean isSameFunctionAdvertise(AdvertiseData newAdvertiseData, AdvertiseData oldAdvertiseData) {
        // A null on either side counts as different, which makes advertiseQS1 restart.
        if (newAdvertiseData == null || oldAdvertiseData == null) {
            return false;
        }
        if (newAdvertiseData.getServiceUuids() == null || oldAdvertiseData.getServiceUuids() == null) {
            return false;
        }

        // Only the first service UUID is compared, and the builders here add exactly one; for a
        // standard 36-character UUID string the first 28 characters are compared, so UUIDs
        // differing only in their last 8 hex digits match.
        String newUUID = newAdvertiseData.getServiceUuids().get(0).toString();
        String oldUUID = oldAdvertiseData.getServiceUuids().get(0).toString();
        // Strings of 8 characters or fewer never match.
        if (newUUID.length() > 8 && oldUUID.length() > 8) {
            String commonNewUUID = newUUID.substring(0, newUUID.length() - 8);
            String commonOldUUID = oldUUID.substring(0, oldUUID.length() - 8);

            return commonNewUUID.equals(commonOldUUID);
        }

        return false;
    }

    /**
     * 发送广播
     */
    public boolean advertise(final Context context, String mac, String modelId, int unit) {

        // Any exception from the BLE stack is printed and turns into false.
        try {
            final BluetoothAdapter bluetoothAdapter = BleUtils.getBluetoothAdapter(context);
            if (bluetoothAdapter == null) {
                QNBleLogger.e("advertise 发送广播时，蓝牙adapter为null");
                return false;
            }

            // Bluetooth being off returns false here with nothing logged, unlike the Foodiet and
            // QS1 paths.
            if (!BleUtils.isEnable(context)) {
                return false;
            }

            BluetoothLeAdvertiser advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                return false;
            }

            AdvertiseSettings settings = buildSettings();
            AdvertiseData scanRespondData = buildResponseData();
            AdvertiseData scanData = buildScanData(mac, modelId, unit);
            if (scanData == null) {
                QNBleLogger.e("advertise 发送广播时，构建扫描数据失败");
                return false;
            }

            // The forced restart consumes the flag here, even if startAdvertising below then
            // throws.
            if (resetAdvertise) {
                QNBleLogger.e("advertise 发送广播时，强制重新启动广播");
                resetAdvertise = false;
            } else {

                // A repeat of the exact cached UUID returns true without touching the running
                // advertisement.
                if (advertiseData != null) {
                    String oldUuidStr = advertiseData.getServiceUuids().get(0).toString();
                    String newUuidStr = scanData.getServiceUuids().get(0).toString();

                    if (oldUuidStr.equals(newUuidStr)) {
                        QNBleLogger.e("advertise 发送广播时，发送的重复广播数据，无需重新启动");
                        return true;
                    }
                }
            }

            // startAdvertising with a callback that is already in use fails with
            // ADVERTISE_FAILED_ALREADY_STARTED, so a running advertisement of any kind is stopped
            // first; stop also clears every cache and the reset flag.
            if (isAdvertise) {
                stop(context);
            }

            // Returns before the stack decides; success or failure arrives later on
            // advertiseCallback.
            advertiser.startAdvertising(settings, scanData, scanRespondData, advertiseCallback);

            // The cache is set right after startAdvertising returns, before any success callback.
            // An asynchronous failure clears it again in the start callback.
            advertiseData = scanData;

            isAdvertise = true;

            // True means only that the start was requested, not that the stack accepted it.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 发送Foodiet广播
     */
    public boolean advertiseFoodiet(final Context context, String mac, String modelId, int unit) {
        try {
            final BluetoothAdapter bluetoothAdapter = BleUtils.getBluetoothAdapter(context);
            if (bluetoothAdapter == null) {
                QNBleLogger.e("advertiseFoodiet 发送广播时，蓝牙adapter为null");
                return false;
            }

            if (!BleUtils.isEnable(context)) {
                QNBleLogger.e("advertiseFoodiet 发送广播时，蓝牙已关闭");
                return false;
            }

            BluetoothLeAdvertiser advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                QNBleLogger.e("advertiseFoodiet advertiser为null");
                return false;
            }

            AdvertiseSettings settings = buildSettings();
            AdvertiseData scanRespondData = buildResponseData();
            AdvertiseData scanData = buildScanDataFoodiet(context, mac, modelId, unit);
            if (scanData == null) {
                QNBleLogger.e("advertiseFoodiet 发送广播时，构建扫描数据失败");
                return false;
            }

            if (resetAdvertise) {
                QNBleLogger.e("advertiseFoodiet 发送广播时，强制重新启动广播");
                resetAdvertise = false;
            } else {

                // Only the Foodiet cache is checked, so a matching plain or QS1 advertisement does
                // not count as a repeat here.
                if (advertiseDataFoodiet != null) {
                    String oldUuidStr = advertiseDataFoodiet.getServiceUuids().get(0).toString();
                    String newUuidStr = scanData.getServiceUuids().get(0).toString();

                    if (oldUuidStr.equals(newUuidStr)) {
                        QNBleLogger.e("advertiseFoodiet 发送广播时，发送的重复广播数据，无需重新启动");
                        return true;
                    }
                }
            }

            if (isAdvertise) {
                stop(context);
            }

            advertiser.startAdvertising(settings, scanData, scanRespondData, advertiseCallback);

            // Cached before the stack answers, as in advertise; a later start failure clears it
            // again.
            advertiseDataFoodiet = scanData;

            isAdvertise = true;

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            QNBleLogger.e("advertiseFoodiet 发送广播时失败，错误为：" + e.getMessage());
        }
        return false;
    }

    /**
     * 发送QS1广播
     */
    public boolean advertiseQS1(final Context context, String mac, String modelId, int unit,
                                boolean allowBindACTWO, boolean allowBindFriends, int addNumForAPP) {
        try {
            final BluetoothAdapter bluetoothAdapter = BleUtils.getBluetoothAdapter(context);
            if (bluetoothAdapter == null) {
                QNBleLogger.e("advertiseQS1 发送广播时，蓝牙adapter为null");
                return false;
            }

            if (!BleUtils.isEnable(context)) {
                QNBleLogger.e("advertiseQS1 发送广播时，蓝牙已关闭");
                return false;
            }

            BluetoothLeAdvertiser advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                QNBleLogger.e("advertiseQS1 advertiser为null");
                return false;
            }

            AdvertiseSettings settings = buildSettings();
            AdvertiseData scanRespondData = buildResponseData();
            AdvertiseData scanData = buildScanDataQS1(context, mac, modelId, unit,
                    allowBindACTWO, allowBindFriends, addNumForAPP);
            if (scanData == null) {
                QNBleLogger.e("advertiseQS1 发送广播时，构建扫描数据失败");
                return false;
            }

            if (resetAdvertise) {
                QNBleLogger.e("advertiseQS1 发送广播时，强制重新启动广播");
                resetAdvertise = false;
            } else {

                // A QS1 request whose UUID differs only in its last 8 characters returns true and
                // keeps the current advertisement, so that tail alone cannot trigger a restart.
                if (isSameFunctionAdvertise(advertiseDataQs1, scanData)) {
                    QNBleLogger.e("advertiseQS1 发送广播时，发送的重复广播数据，无需重新启动");
                    return true;
                }
            }

            if (isAdvertise) {
                stop(context);
            }

            advertiser.startAdvertising(settings, scanData, scanRespondData, advertiseCallback);

            advertiseDataQs1 = scanData;

            isAdvertise = true;

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            QNBleLogger.e("advertiseQS1 发送广播时失败，错误为：" + e.getMessage());
        }

        return false;
    }

    /**
     * Takes effect on the next advertise call only, whatever its kind.
     */
    public void setResetAdvertise(boolean resetAdvertise) {
        this.resetAdvertise = resetAdvertise;
    }

    /**
     * 关闭广播数据发送
     */
    public boolean stop(Context context) {
        try {
            BluetoothAdapter bluetoothAdapter = BleUtils.getBluetoothAdapter(context);
            if (bluetoothAdapter == null) {
                QNBleLogger.e("停止广播时，蓝牙adapter为null");
            }

            if (!BleUtils.isEnable(context)) {
                QNBleLogger.e("停止广播时，蓝牙未打开");
            }

            BluetoothLeAdvertiser advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                QNBleLogger.e("停止广播时，advertiser为null");
            }

            advertiser.stopAdvertising(advertiseCallback);
            QNBleLogger.i("停止广播发送");
            // Resetting the running flag, the reset flag and all three caches lets the next
            // advertise call of any kind start fresh instead of being treated as a repeat.
            isAdvertise = false;

            resetAdvertise = false;

            advertiseDataQs1 = null;
            advertiseDataFoodiet = null;
            advertiseData = null;

            return true;

        } catch (Exception e) {

            e.printStackTrace();
            QNBleLogger.e("停止广播时失败，错误为：" + e.getMessage());
        }

        return false;
    }

    /**
     * All three kinds share this one callback, so stopAdvertising with it stops whichever kind is
     * running.
     */
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            // Clearing every cache here makes a retry with the same data restart instead of
            // returning early as a repeat.
            isAdvertise = false;
            advertiseDataQs1 = null;
            advertiseDataFoodiet = null;
            advertiseData = null;
            advertiseStatusCallback.onStartFailure();
            QNBleLogger.d("AdvertiseStatusCallback--onStartFailure:" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            // Success only forwards the event; the caches and isAdvertise were already set when
            // the start was requested.
            advertiseStatusCallback.onStartSuccess();
            QNBleLogger.d("AdvertiseStatusCallback--onStartSuccess");
        }
    };

}
