/*
 * Static helpers that report the device's Bluetooth LE state and permissions and decide whether a
 * scan result comes from a supported scale. isQNScale runs checkScaleType, which picks a branch by
 * the advertised local name and then checks raw advertisement bytes or service UUIDs. Three of its
 * five branches also call isCompany, which compares the first manufacturer-data key from
 * decodeCompanyID with the company id from the shared ScanConfigManager config or a built-in
 * fallback. getBleStatus, isEnable and isSupportAdviser combine isSupportBLE, getBluetoothAdapter
 * and the permission checks. hasBlePermission reads the static IGNORE_ADVERTISE flag set through
 * setIgnoreAdvertise, so that flag affects every later call in the process.
 */
package com.dravanex.qnble.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;

import java.util.List;
import java.util.UUID;

/**
 * Ble相关实用函数
 */
public final class BleUtils {

    /**
     * 蓝牙状态码，用于表示蓝牙功能的使用情况
     */
    public static final int STATUS_BLE_ENABLED = 0;
    /**
     * These are the codes returned by getBleStatus, whose checks run in the order BLE support,
     * adapter, enabled.
     */
    public static final int STATUS_BLUETOOTH_NOT_AVAILABLE = 1;
    public static final int STATUS_BLE_NOT_AVAILABLE = 2;
    public static final int STATUS_BLUETOOTH_DISABLED = 3;

    /**
     * isCompany parses these hex strings in base 16. QN_SCALE_COMPANY_BLE_ID is the fallback when
     * the configured company id is empty, and ALI_SCALE_COMPANY_BLE_ID is accepted whatever the
     * configuration says.
     */
    private static final String QN_SCALE_COMPANY_BLE_ID = "ffff";
    private static final String ALI_SCALE_COMPANY_BLE_ID = "01a8";


    /**
     * hasBlePermission chooses between the scan, connect and advertise set and the BLUETOOTH and
     * BLUETOOTH_ADMIN pair, depending on isRunOnAndroid12Mode.
     */
    private static final String PERMISSION_BLUETOOTH = "android.permission.BLUETOOTH";
    private static final String PERMISSION_BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN";
    private static final String PERMISSION_BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final String PERMISSION_BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    private static final String PERMISSION_BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";

    /**
     * When true, hasBlePermission skips the advertise permission on the Android 12 path. It is
     * static, so setting it changes the result for all callers.
     */
    private static boolean IGNORE_ADVERTISE = false;

    /**
     * 16进制表示的字节数组转字符串
     *
     * @param b byte[] b 需要转换的byte数组
     * @return String 每个Byte值之间空格分隔
     */
    public static String bytesToHexStr(byte[] b) {
        // Null and empty input both give the empty string, never null.
        if (b == null || b.length == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (byte b2 : b) {
            // Each byte becomes two uppercase hex digits followed by a space, so {0x0A, 0xFF}
            // gives "0A FF " with a trailing space.
            stringBuilder.append(String.format("%02X ", b2));
        }
        return stringBuilder.toString();
    }

    /**
     * Returns true only when the advertisement matches the pattern for its name. The name alone
     * picks the branch, so a device named QN-S3 that fails its byte check is never tried against
     * the UUID branch.
     */
    private static boolean checkScaleType(ScanResult result) {
        final String deviceName = result.getLocalName();

        // For QN-S3 the record needs manufacturer data with an accepted company id, more than 30
        // raw bytes, and a fixed five-byte prefix.
        if (!TextUtils.isEmpty(deviceName) && deviceName.equals("QN-S3")) {
            SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData != null && manufacturerData.size() > 0 && isCompany(result)) {
                byte[] datas = result.getScanRecord().getBytes();
                if (datas != null && datas.length > 30) {
                    // The five bytes are formatted back to back with no spaces, so the check
                    // compares one ten-character uppercase string.
                    String head = String.format("%02X%02X%02X%02X%02X", datas[0], datas[1], datas[2], datas[3], datas[4]);
                    if (head.equals("0201060609")) {
                        return true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && "QS1".equals(deviceName)) {
            SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData != null && manufacturerData.size() > 0 && isCompany(result)) {
                byte[] datas = result.getScanRecord().getBytes();
                String head = String.format("%02X%02X%02X%02X%02X", datas[0], datas[1], datas[2], datas[3], datas[4]);
                if (head.equals("0201061BFF")) {
                    String type = String.format("%02X%02X", datas[7], datas[8]);
                    if (type.equals("AABB")) {
                        return true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && "OKOK".equals(deviceName)) {
            byte[] datas = result.getScanRecord().getBytes();
            if (datas != null && datas.length > 16) {
                String head = String.format("%02X%02X", datas[2], datas[3]);
                if (head.equalsIgnoreCase("AA75")) {
                    return true;
                }
            }
        } else if (!TextUtils.isEmpty(deviceName) && "KitchenScale".equals(deviceName)) {
            byte[] datas = result.getScanRecord().getBytes();
            if (datas != null && datas.length > 16) {
                String head = String.format("%02X%02X", datas[2], datas[3]);
                if (head.equalsIgnoreCase("7A5F")) {
                    return true;
                }
            }
        } else {
            // Any other name falls here, including an empty or missing one. The record must list
            // one of four fixed service UUIDs and must also pass the company check.
            List<ParcelUuid> uuids = result.getScanRecord().getServiceUuids();
            if (uuids != null) {
                if (uuids.contains(new ParcelUuid(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")))
                        || uuids.contains(new ParcelUuid(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")))
                        || uuids.contains(new ParcelUuid(UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb")))
                        || uuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb")))) {

                    SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
                    return manufacturerData != null && manufacturerData.size() > 0 && isCompany(result);
                }
            }
        }
        return false;
    }

    /**
     * Returns the key at index 0, which is the smallest key because SparseArray keeps its keys in
     * ascending order. Returns 0 when there is no manufacturer data.
     */
    private static int decodeCompanyID(ScanRecord scanRecord) {
        SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();
        if (manufacturerData != null && manufacturerData.size() > 0) {
            int key = manufacturerData.keyAt(0);
            return key;
        }
        return 0;
    }

    /**
     * 获取设备的蓝牙状态码
     */
    public static int getBleStatus(Context context) {
        // isSupportBLE already requires a non-null adapter, so a null adapter is normally reported
        // here as STATUS_BLE_NOT_AVAILABLE.
        if (!isSupportBLE(context)) {
            return STATUS_BLE_NOT_AVAILABLE;
        }
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        if (adapter == null) {
            return STATUS_BLUETOOTH_NOT_AVAILABLE;
        }
        if (!adapter.isEnabled()) {
            return STATUS_BLUETOOTH_DISABLED;
        }
        return STATUS_BLE_ENABLED;
    }

    /**
     * bleAdapter that use widget {@link BluetoothManager}
     *
     * @param context context
     * @return ble bleAdapter
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        // Returns null when the system service is unavailable or the manager has no adapter.
        // getBleStatus and isSupportBLE treat null as no Bluetooth.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return null;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter;
    }


    /**
     * On the Android 12 path the app needs scan and connect, plus advertise unless
     * IGNORE_ADVERTISE is set. Otherwise it needs the BLUETOOTH and BLUETOOTH_ADMIN pair.
     */
    public static boolean hasBlePermission(Context context) {
        boolean result;
        // 适配android12的蓝牙权限问题
        if (isRunOnAndroid12Mode(context)) {

            result = hasPermission(context, PERMISSION_BLUETOOTH_SCAN)
                    && hasPermission(context, PERMISSION_BLUETOOTH_CONNECT);

            result = IGNORE_ADVERTISE ? result : result && hasPermission(context, PERMISSION_BLUETOOTH_ADVERTISE);
        } else {
            result = hasPermission(context, PERMISSION_BLUETOOTH) &&
                    hasPermission(context, PERMISSION_BLUETOOTH_ADMIN);
        }
        QNBleLogger.i("hasBlePermission: " + result);
        return result;
    }

    public static void setIgnoreAdvertise(boolean ignoreAdvertise) {
        IGNORE_ADVERTISE = ignoreAdvertise;
    }

    /**
     * Both coarse and fine location must be granted; holding only coarse gives false.
     */
    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Each call writes one QNBleLogger line. Because the && chains in callers stop at the first
     * denial, only the permissions actually tested are logged.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        QNBleLogger.i("has " + permission + ": " + result);
        return result;
    }

    public static boolean isBlueToothSwitchOn(Context context) {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter(context);
        // STATE_TURNING_ON counts as on, so an adapter that is still starting up already reports
        // true.
        boolean result = bluetoothAdapter != null && (bluetoothAdapter.isEnabled() || bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON);
        QNBleLogger.i("isBlueToothSwitchOn: " + result);
        return result;
    }

    /**
     * The configured id is parsed as hex, so "ffff" becomes 65535. A non-hex value makes
     * Integer.parseInt throw NumberFormatException, which propagates out through checkScaleType.
     */
    private static boolean isCompany(ScanResult result) {
        String companyId = ScanConfigManager.getInstance().getConfig().getCompanyId();

        // A null or empty configured id falls back to QN_SCALE_COMPANY_BLE_ID.
        if (TextUtils.isEmpty(companyId)) {
            companyId = QN_SCALE_COMPANY_BLE_ID;
        }

        int id = decodeCompanyID(result.getScanRecord());
        return id == Integer.parseInt(companyId, 16) ||
                id == Integer.parseInt(ALI_SCALE_COMPANY_BLE_ID, 16);
    }

    /**
     * True only when the switch is on or turning on and the Bluetooth permissions are granted;
     * location is not checked here.
     */
    public static boolean isEnable(Context context) {
        return isBlueToothSwitchOn(context) && hasBlePermission(context);
    }

    public static boolean isLocationOpen(Context context) {
        try {
            // Any mode other than LOCATION_MODE_OFF counts as open. A missing setting is treated
            // as closed.
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean isQNScale(ScanResult result) {
        boolean isQNScale = checkScaleType(result);
        return isQNScale;
    }

    /**
     * Both the running OS and the app's targetSdkVersion must be above R (API 30). An app
     * targeting 30 on a newer device still takes the older permission path.
     */
    public static boolean isRunOnAndroid12Mode(Context context) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R && context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.R;
    }

    /**
     * Returns false as soon as BLE support, the adapter, or its LE advertiser is missing.
     */
    public static boolean isSupportAdviser(Context context) {
        if (!isSupportBLE(context)) {
            return false;
        }
        if (getBluetoothAdapter(context) == null) {
            return false;
        }
        if (getBluetoothAdapter(context).getBluetoothLeAdvertiser() == null) {
            return false;
        }
        return true;
    }

    /**
     * 判断设备是否支持BLE功能
     */
    public static boolean isSupportBLE(Context context) {
        // Requires both the FEATURE_BLUETOOTH_LE system feature and a non-null adapter.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
                getBluetoothAdapter(context) != null;
    }

    private BleUtils() {
    }

}
