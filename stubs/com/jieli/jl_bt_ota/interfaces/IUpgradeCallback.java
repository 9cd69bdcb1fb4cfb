// Stand-in for the JieLi OTA SDK (jl_bt_ota), which no registry serves: only the members the app calls.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

/**
 * Upgrade progress reported by BluetoothOTAManager.startOTA.
 */
public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address, boolean reconnect);

    void onProgress(int type, float progress);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
