/*
 * Process-wide holder for one HeightScaleWifiDecoder: callers reach it through getInstance, store
 * a decoder with the setter and read it back later; it stays null until set.
 */
package com.dravanex.heightscale.config;

public class HeightScaleDecoderManager {

    private HeightScaleWifiDecoder heightScaleWifiDecoder;

    private static class SingletonHolder {
        /**
         * Built on the first getInstance call, when the JVM initializes the holder class.
         */
        private static HeightScaleDecoderManager instance = new HeightScaleDecoderManager();
    }

    private HeightScaleDecoderManager() {
    }

    public static HeightScaleDecoderManager getInstance() {
        return SingletonHolder.instance;
    }

    public HeightScaleWifiDecoder getHeightScaleWifiDecoder() {
        return heightScaleWifiDecoder;
    }

    public void setHeightScaleWifiDecoder(HeightScaleWifiDecoder heightScaleWifiDecoder) {
        this.heightScaleWifiDecoder = heightScaleWifiDecoder;
    }
}
