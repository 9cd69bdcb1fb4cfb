/*
 * Abstract base for scanned devices, holding public fields for type, advertisement record, signal
 * value, Bluetooth name, internal model and MAC, with getters and a few setters. checkValid tells
 * whether the identity fields are filled in. Subclasses supply the Parcelable methods and
 * logDeviceSupportFeature.
 */
package com.dravanex.struct.blecenter.base;

import android.os.Parcelable;

import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * 设备基础类
 */
public abstract class BaseDevice implements Parcelable {
    /* 设备类型 */
    public LibraryDeviceType libDeviceType;
    /* 蓝牙广播包 */
    public ScanRecord scanRecord;
    /* 信号值 */
    public int rssi;
    /* 蓝牙名称 */
    public String bluetoothName;
    /* 内部型号 */
    public String internalModel;
    /* 设备mac */
    public String mac;

    /**
     * 检查设备信息是否完整
     *
     * @return 结果
     */
    public boolean checkValid() {
        // Valid only when name, MAC and internal model are all non-empty per ConvertUtils.isEmpty
        // and a device type is set. rssi and scanRecord are not checked, so a device with rssi 0
        // and no scan record can still pass.
        return !ConvertUtils.isEmpty(bluetoothName)
                && !ConvertUtils.isEmpty(mac)
                && !ConvertUtils.isEmpty(internalModel)
                && libDeviceType != null;
    }

    /**
     * 获取蓝牙名称
     *
     * @return 蓝牙名称
     */
    public String getBluetoothName() {
        return bluetoothName;
    }

    /**
     * 获取内部型号
     *
     * @return 内部型号
     */
    public String getInternalModel() {
        return internalModel;
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    public LibraryDeviceType getLibDeviceType() {
        return libDeviceType;
    }

    /**
     * 获取设备的mac地址
     *
     * @return 设备的mac地址
     */
    public String getMac() {
        return mac;
    }

    /**
     * 获取信号值
     *
     * @return 信号值
     */
    public int getRssi() {
        return rssi;
    }

    /**
     * 获取蓝牙广播包
     *
     * @return 蓝牙广播包
     */
    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    /**
     * 设置蓝牙名称
     *
     * @param bluetoothName 蓝牙名称
     */
    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    /**
     * 输出设备支持的功能
     */
    public abstract void logDeviceSupportFeature();

    /**
     * 设置内部型号
     *
     * @param internalModel 内部型号
     */
    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

}
