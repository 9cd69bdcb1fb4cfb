package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.exception.LibResponse;

/**
 * 蓝牙连接设备状态
 * 监听回调均在主线程
 */
public interface DeviceStatusListener<T extends BaseDevice> {


    /**
     * 连接成功回调
     *
     * @param device 连接的设备
     */
    default void onConnected(T device) {

    }

    /**
     * 交互回复
     *
     * @param libResponse response的封装
     */
    default void onDeviceAllowInteract(LibResponse libResponse,
                                       T device) {

    }

    /**
     * 连接失败回调
     *
     * @param device 连接失败的目标设备
     */
    default void onConnectFail(T device) {

    }

    /**
     * 设备断开连接时, 进行回调
     */
    default void onDisconnected(T device) {

    }
}
