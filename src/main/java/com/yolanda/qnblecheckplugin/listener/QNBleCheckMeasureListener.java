package com.yolanda.qnblecheckplugin.listener;

import com.yolanda.qnblecheckplugin.QNBleCheckScaleData;
import com.yolanda.qnblecheckplugin.QNBleCheckScaleDevice;

/**
 * Measurement callbacks: a weight string with its device for live readings, and an integer weight
 * with scale data and device as the result.
 */
public interface QNBleCheckMeasureListener {
    void onRealTimeWeight(String weight, QNBleCheckScaleDevice scale);

    void onCheckMeasureResult(int weight, QNBleCheckScaleData scaleData, QNBleCheckScaleDevice scale);
}
