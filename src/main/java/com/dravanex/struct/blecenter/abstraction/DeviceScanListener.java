package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.base.BaseDevice;

/**
 * 扫描到本模块的设备时回调
 */
public interface DeviceScanListener<T extends BaseDevice> {

    /**
     * T limits the callback to this module's device type.
     */
    void onDeviceAppear(T device);
}
