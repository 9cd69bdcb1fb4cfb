package com.dravanex.scale.decoder;

/**
 * 描述:广播回调
 */
public interface AdvertiseStatusCallback {
    /**
     * 广播成功启动
     */
    void onStartSuccess();

    /**
     * 广播启动失败
     */
    void onStartFailure();
}
