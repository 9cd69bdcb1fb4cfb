/*
 * Receives firmware-update events from JieLiOtaEventUtil; an IOException from onNeedOTAFile
 * reaches the caller of noticeNeedOTAFile.
 */
package com.dravanex.struct.otaplugin.jieli;

import com.dravanex.struct.blecenter.base.BaseDevice;

import java.io.IOException;

public interface JieLiOtaListener {
    void onNeedOTAFile(BaseDevice device) throws IOException;

    void onOtaProgress(int progress, JieLiOtaStep step);

    void onOtaUpgrading();

    void onOtaEnd();

    void onOtaFail(int errorCode);

    void onOtaStart();
}
