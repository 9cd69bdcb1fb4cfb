package com.dravanex.scale.config;

import com.dravanex.scale.model.WSPWiFIInfo;

/**
 * The Wi-Fi scale (WSP) decoder that sends the Wi-Fi network to the scale.
 */
public interface DoubleWspDecoderAdapter {

    /**
     * The WSP form takes the whole network as one WSPWiFIInfo instead of four values.
     */
    boolean sendWIFIInfo(WSPWiFIInfo wifiInfo);
}
