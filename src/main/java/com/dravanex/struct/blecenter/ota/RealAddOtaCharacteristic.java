package com.dravanex.struct.blecenter.ota;

import com.dravanex.struct.blecenter.opera.BleProfileExecutor;

/**
 * 真实执行添加ota需要的概念
 */
@FunctionalInterface
public interface RealAddOtaCharacteristic {
    /**
     * 实际执行添加前的操作
     */
    void realExecute(BleProfileExecutor<?> gattExecutor);
}
