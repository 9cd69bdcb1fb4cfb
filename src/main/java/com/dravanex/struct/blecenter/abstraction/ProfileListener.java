package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * 连接操作扩展监听
 */
public interface ProfileListener extends ExtendTag {

    /**
     * 初始化特征值, 在服务发现成功后调用
     *
     * @param gatt gatt
     */
    void initCharacteristic(BluetoothGatt gatt);

    //******************************************** 基本连接操作监听 [D] Begin

    /**
     * 服务发现完成
     *
     * @param gatt   {@link BluetoothGatt}
     * @param status {@link  BluetoothGatt#GATT_SUCCESS}:
     */
    default void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A null gatt is ignored. A failed discovery is only logged, so initCharacteristic never
        // runs.
        BleCenterLogger.logD(getModuleTag(), "onServicesDiscovered status: " + status);
        if (gatt == null)
            return;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            //在GATT_SUCCESS回调回来之后，再去初始化characteristic
            initCharacteristic(gatt);
        }
    }

    /**
     * MTU 变化时回调
     *
     * @param gatt   {@link BluetoothGatt}
     * @param mtu    最大传输单元
     * @param status {@link  BluetoothGatt#GATT_SUCCESS}
     */
    default void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        BleCenterLogger.logD(getModuleTag(), "onMtuChanged mtu:" + mtu + " status: " + status);
        // Forwards to the flow control, whose default does nothing.
        getFlowControl().onMtuChanged(gatt, mtu, status);
    }


    //******************************************** 基本连接操作监听 [D] End

    //******************************************** 描述操作监听 [D] Begin

    /**
     * 当开启/关闭 notification/indications 特征值后，会触发此回调
     *
     * @param gatt       {@link BluetoothGatt}
     * @param descriptor 描述
     * @param status     {@link  BluetoothGatt#GATT_SUCCESS}
     */
    default void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                   int status) {
        BleCenterLogger.logD(getModuleTag(), "onDescriptorWrite status: " + status);
    }

    /**
     * 读取描述后回调
     */
    default void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                  int status) {
        BleCenterLogger.logD(getModuleTag(), "onDescriptorRead status: " + status);
    }

    //******************************************** 描述操作监听 [D] End

    //******************************************** 读写操作监听 [D] Begin

    /**
     * 输出收到的特征值数据, 特征值为 null 或数据为空时返回空数组
     *
     * @param characteristic Characteristic
     */
    default byte[] logReceiveData(BluetoothGattCharacteristic characteristic) {

        // Never returns null. A null characteristic or an empty value gives an empty array, so
        // callers can pass the result straight to the decoders.
        if (characteristic == null) {
            BleCenterLogger.logE(getModuleTag(), "logReceiveData 特征值为 null");
            return new byte[0];
        }
        String uuidClip = ConvertUtils.uuidClip(characteristic.getUuid());
        byte[] byteValue = characteristic.getValue();
        if (ConvertUtils.isEmpty(byteValue)) {
            BleCenterLogger.logE(getModuleTag(),
                    "特征值 " + uuidClip + "   收到空值");
            return new byte[0];
        }
        String dataStr = ConvertUtils.bytes2HexString(byteValue);
        BleCenterLogger.logI(getModuleTag(),
                "特征值 " + uuidClip + "   收到: " + dataStr);
        return byteValue;
    }


    //******************************************** 读写操作监听 [D] End

    //******************************************** 特征回调合并 [D] Begin

    /**
     * 写出特征值后回调
     *
     * @param gatt           {@link BluetoothGatt}
     * @param characteristic Characteristic
     */
    default void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                               int status) {
        BleCenterLogger.logD(getModuleTag(), "onCharacteristicWrite status: " + status);
    }

    /**
     * 当读入特征值时, 调用此回调
     *
     * @param gatt           {@link BluetoothGatt}
     * @param characteristic Characteristic
     * @param status         [status]
     */
    default void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                      int status) {
        // Both decoder overloads get every read, byte form first, so a flow control may override
        // either one. Unlike onCharacteristicChanged, an empty read still reaches both decoders.
        byte[] d = logReceiveData(characteristic);
        getFlowControl().decodeBle(d, characteristic.getUuid());
        getFlowControl().decodeBle(ConvertUtils.byteArrayToIntArray(d), characteristic.getUuid());
    }

    /**
     * 当收到特征值通知数据时, 调用此回调
     *
     * @param gatt           {@link BluetoothGatt}
     * @param characteristic Characteristic
     */
    default void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] d = logReceiveData(characteristic);
        // Empty notifications are not passed to the decoders.
        if (!ConvertUtils.isEmpty(d)) {
            getFlowControl().decodeBle(d, characteristic.getUuid());
            getFlowControl().decodeBle(ConvertUtils.byteArrayToIntArray(d), characteristic.getUuid());
        }
    }


    //******************************************** 特征回调合并 [D] End

    //******************************************** 基本蓝牙操作监听 [D] Begin

    /**
     * 读取 rssi 后回调
     *
     * @param gatt
     * @param rssi
     * @param status
     */
    default void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        BleCenterLogger.logD(getModuleTag(), "onReadRemoteRssi rssi:" + rssi + " status: " + status);
    }


    //******************************************** 基本监听 [D] End


    default void onServiceChanged(@NonNull BluetoothGatt gatt) {
        BleCenterLogger.logD(getModuleTag(), "onServiceChanged");
    }


    default void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        BleCenterLogger.logD(getModuleTag(), "onReliableWriteCompleted status: " + status);
    }


    default void onConnectFail(BaseDevice device) {
        BleCenterLogger.logD(getModuleTag(), "连接设备失败");
        // Forwards to DeviceManager, which drops null devices and posts the callback to the main
        // thread.
        getDeviceManager().onConnectFail(device);
    }

    /**
     * 设备已连接
     *
     * @param gatt   gatt
     * @param device 连接的设备
     */
    default void onConnected(BluetoothGatt gatt, BaseDevice device) {
        BleCenterLogger.logD(getModuleTag(), "设备已连接");
        getDeviceManager().onConnected(device);
    }

    default void onDisconnected(BaseDevice device) {
        BleCenterLogger.logD(getModuleTag(), "设备已断开");
        getDeviceManager().onDisconnected(device);
    }

    /**
     * Must not return null, because the MTU and characteristic callbacks call it directly.
     */
    FlowControl getFlowControl();

    DeviceManager getDeviceManager();
}
