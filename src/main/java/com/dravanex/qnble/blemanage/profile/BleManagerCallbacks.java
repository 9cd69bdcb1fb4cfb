package com.dravanex.qnble.blemanage.profile;

/**
 * BleManager 的连接与服务事件回调, 各设备的回调接口继承它
 */
public interface BleManagerCallbacks {

    void onDeviceConnected();

    void onDeviceDisconnecting();

    void onDeviceDisconnected();

    /**
     * 非主动断开的连接丢失
     */
    void onLinklossOccur();

    /**
     * The flag reports whether the optional services were found along with the others.
     */
    void onServicesDiscovered(boolean optionalServicesFound);

    /**
     * 初始化请求队列全部执行完成
     */
    void onDeviceReady();

    void onBatteryValueReceived(int value);

    void onBondingRequired();

    void onBonded();

    void onError(String message, int errorCode);

    void onDeviceNotSupported();
}
