/*
 * Builds the single GATT operations the task layer issues: service and characteristic lookup,
 * read, write, and enabling notify or indicate through the client characteristic configuration
 * descriptor. Each operation checks its inputs and the characteristic's property bits before
 * calling BluetoothGatt, and reports its outcome through logTask, so the message goes both to the
 * module logger and to the request's own task log. The boolean results only say whether the
 * platform accepted the request. Lookups tolerate null at each step, so findCharacteristic can be
 * chained onto findGattService.
 */
package com.dravanex.struct.blecenter.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.GattDescriptor;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.feature.Task;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.ReadRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;

import java.util.Arrays;
import java.util.UUID;

public final class CharacteristicUtils {

    @Nullable
    public static BluetoothGattService findGattService(@Nullable BluetoothGatt gatt, @NonNull UUID serviceUuid) {
        // A null gatt yields null instead of throwing, so a missing connection flows on to the
        // read, write and enable helpers, which log and reject it.
        return gatt == null ? null : gatt.getService(serviceUuid);
    }

    @Nullable
    public static BluetoothGattCharacteristic findCharacteristic(@Nullable BluetoothGattService gattService
            , @NonNull UUID characterUuid) {
        // Null-tolerant like findGattService, so findCharacteristic(findGattService(gatt, s), c)
        // returns null if either level is missing.
        return gattService == null ? null : gattService.getCharacteristic(characterUuid);
    }

    @SuppressLint("MissingPermission")
    public static boolean readCharacteristic(@Nullable BluetoothGatt gatt,
                                      @Nullable BluetoothGattCharacteristic characteristic, ReadRequest request) {

        if (gatt == null) {
            logTask(LogLevel.E, "无法读取,gatt为空", request);
            return false;
        }
        if (characteristic == null) {
            logTask(LogLevel.E, "无法读取,characteristic 为空", request);
            return false;
        }
        //是否有读权限
        int characterProperties = characteristic.getProperties();
        String characterUuidStr = ConvertUtils.uuidClip(characteristic.getUuid());
        // PROPERTY_READ must be set in the property bit mask; otherwise the request is rejected
        // before reaching the stack and logged as unsupported.
        if ((characterProperties & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            logTask(LogLevel.E, "无法读取," + characterUuidStr + " 不支持read", request);
            return false;
        }
        // The returned flag only means the platform queued the read; the value itself arrives
        // later through the gatt callback, not from this method.
        boolean readCharacteristic = gatt.readCharacteristic(characteristic);
        logTask(LogLevel.I, characterUuidStr + "(" + readCharacteristic + ") 读取", request);
        return readCharacteristic;
    }

    @SuppressLint("MissingPermission")
    public static boolean writeCharacteristic(
            @Nullable BluetoothGatt gatt,
            @Nullable BluetoothGattCharacteristic characteristic,
            @Nullable WriteRequest request,
            int[] value) {

        if (gatt == null) {
            logTask(LogLevel.E, "无法写入,gatt为空", request);
            return false;
        }
        if (characteristic == null) {
            logTask(LogLevel.E, "无法写入,characteristic 为空", request);
            return false;
        }
        int characterProperties = characteristic.getProperties();
        String characterUuidStr = ConvertUtils.uuidClip(characteristic.getUuid());
        //是否支持写
        if ((characterProperties
                & (BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE)
        ) == 0) {
            logTask(LogLevel.E, "无法读取,特征值 " + characterUuidStr + " 不支持write或writeNoResponse", request);
            return false;
        }
        // The int array is converted to bytes and stored on the characteristic before
        // writeCharacteristic, which sends the value the characteristic holds; the log renders the
        // same ints as hex.
        characteristic.setValue(ConvertUtils.intArrayToByteArray(value));
        boolean writeCharacteristic = gatt.writeCharacteristic(characteristic);
        logTask(LogLevel.I, "特征值 " + characterUuidStr + "(" + writeCharacteristic + ") 写入: "
                + ConvertUtils.int2HexString(value), request);
        return writeCharacteristic;
    }

    /**
     * 使能特征值的notify
     *
     * @param gatt           gatt
     * @param characteristic 特征值
     * @param request        请求
     */
    @SuppressLint("MissingPermission")
    public static boolean enableNotify(
            @NonNull BluetoothGatt gatt
            , @NonNull BluetoothGattCharacteristic characteristic
            , EnableRequest request) {

        // setCharacteristicNotification only registers local delivery of incoming values; the
        // remote device starts sending after the CCCD descriptor is written, so both steps are
        // needed.
        boolean setNotification = gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattDescriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.getUUID());
        boolean enableNotify = false;
        // The descriptor write is attempted only if local registration succeeded and the
        // characteristic has a CCCD; otherwise the method logs and returns false without writing.
        if (setNotification && descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            enableNotify = gatt.writeDescriptor(descriptor);
        }
        String message = "使能 " +
                ConvertUtils.uuidClip(characteristic.getUuid())
                + " notify : "
                + enableNotify;
        logTask(LogLevel.I, message, request);
        return enableNotify;
    }

    /**
     * 使能特征值的Indicate
     *
     * @param gatt           gatt
     * @param characteristic 特征值
     * @param request        请求
     */
    @SuppressLint("MissingPermission")
    public static boolean enableIndicate(
            @NonNull BluetoothGatt gatt
            , @NonNull BluetoothGattCharacteristic characteristic
            , @NonNull EnableRequest request) {

        // Same two-step sequence as enableNotify, differing only in the descriptor value written,
        // which requests indications.
        boolean setNotification = gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattDescriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.getUUID());
        boolean enableIndicate = false;
        if (setNotification && descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            enableIndicate = gatt.writeDescriptor(descriptor);
        }
        String message = "使能 " +
                ConvertUtils.uuidClip(characteristic.getUuid())
                + " indicate : "
                + enableIndicate;
        logTask(LogLevel.I, message, request);
        return enableIndicate;
    }

    /**
     * 检查是否使能了
     */
    public static boolean hasEnabled(ModuleTag moduleTag, BluetoothGattCharacteristic characteristic) {
        // Unlike the request-based helpers, this logs through the module tag directly, since there
        // is no task to add to.
        if (characteristic == null) {
            BleCenterLogger.logE(moduleTag, "无法检查使能状态,characteristic为空");
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattDescriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.getUUID());
        // Compares the value held on the local descriptor object, so it reflects what was last set
        // or read here; a missing descriptor or null value counts as not enabled, and either the
        // notification or the indication value counts as enabled.
        boolean hasEnabled = descriptor != null && (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue())
                || Arrays.equals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, descriptor.getValue()));
        String message = "检查使能状态结果 " +
                ConvertUtils.uuidClip(characteristic.getUuid())
                + " "
                + hasEnabled;
        BleCenterLogger.logI(moduleTag, message);
        return hasEnabled;
    }

    /**
     * 使能特征值的Notify或Indicate
     */
    public static boolean enableCharacteristic(
            @Nullable BluetoothGatt gatt
            , @Nullable BluetoothGattCharacteristic characteristic
            , @NonNull EnableRequest request) {
        if (gatt == null) {
            logTask(LogLevel.E, "无法使能,gatt为空", request);
            return false;
        }
        if (characteristic == null) {
            logTask(LogLevel.E, "无法使能,enableCharacteristic 为空", request);
            return false;
        }
        int characterProperties = characteristic.getProperties();
        // Notify wins when a characteristic offers both notify and indicate; indicate is used only
        // when the notify bit is absent.
        if ((characterProperties
                & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            return enableNotify(gatt, characteristic, request);
        } else if ((characterProperties
                & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            return enableIndicate(gatt, characteristic, request);
        } else {
            logTask(LogLevel.E, "无法使能," + ConvertUtils.uuidClip(characteristic.getUuid()) + "不支持notify或indicate", request);
            return false;
        }
    }

    /**
     * Each message goes to the module log at its level and is also added to the task's own log;
     * any other level skips the module log but is still added to the task. A null task logs nothing.
     */
    public static void logTask(LogLevel level, String message, Task task) {
        // Returning early on a null task means helpers called with a null request, as
        // writeCharacteristic allows, produce no log output at all.
        if (task == null) {
            return;
        }
        switch (level) {
            case D:
                BleCenterLogger.logD(task.getModuleTag(), message);
                break;
            case I:
                BleCenterLogger.logI(task.getModuleTag(), message);
                break;
            case E:
                BleCenterLogger.logE(task.getModuleTag(), message);
                break;
            default:
                break;
        }
        task.appendTaskLog(level, message);
    }


}
