package com.yolanda.qnblecheckplugin.listener;

import java.util.List;

@SuppressWarnings("unused")
public interface QNBleCheckBleStatusListener {
    /**
     * Receives the result of a Bluetooth status check as a list of integer codes.
     */
    void onCheckBleStatusResult(List<Integer> list);
}
