package com.dravanex.scale.config;

/**
 * The dual-mode (BLE + Wi-Fi) scale decoder that sends the Wi-Fi network to the scale.
 */
public interface DoubleDecoderAdapter {

    /**
     * Name, password, auth mode and secret type go to the scale in one call.
     */
    boolean sendWIFIInfo(String wifiName, String wifiPwd, int authMode, int secretType);
}
