package com.yolanda.qnblecheckplugin.listener;

import com.yolanda.qnblecheckplugin.QNBleCheckScaleDevice;

/**
 * Callback invoked with a scale device discovered during scanning.
 */
public interface QNBleCheckScanListener {
    void onDiscoverScaleDevice(QNBleCheckScaleDevice qnBleCheckScaleDevice);
}
