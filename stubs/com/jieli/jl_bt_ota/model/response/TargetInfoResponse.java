// Stand-in for the JieLi OTA SDK (jl_bt_ota), which no registry serves: only the members the app calls.
package com.jieli.jl_bt_ota.model.response;

/**
 * What the device told about itself when the link came up.
 */
public class TargetInfoResponse {
    private final boolean supportDoubleBackup;

    public TargetInfoResponse(boolean supportDoubleBackup) {
        this.supportDoubleBackup = supportDoubleBackup;
    }

    public boolean isSupportDoubleBackup() {
        return supportDoubleBackup;
    }
}
