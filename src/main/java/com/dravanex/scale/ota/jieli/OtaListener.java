package com.dravanex.scale.ota.jieli;

import com.dravanex.scale.model.BleScale;

/**
 * OTA progress of a VA scale, as OtaEventUtil reports it to the caller of
 * ScaleVAManagerService.applyOta.
 */
public interface OtaListener {

    void onOtaStart(BleScale scale);

    /**
     * step says which upgrade stage the progress value belongs to.
     */
    void onOtaProgress(BleScale scale, int progress, JieLiOtaStep step);

    void onOtaUpgrading(BleScale scale);

    void onOtaEnd(BleScale scale);

    void onOtaFail(BleScale scale, int errorCode);
}
