/*
 * Process-wide singleton holding two decoder adapters, one DoubleDecoderAdapter and one
 * DoubleWspDecoderAdapter, which are set and read independently. The nested holder class creates
 * the instance once, on the first getInstance call.
 */
package com.dravanex.scale.config;

public class DecoderAdapterManager {

    public static DecoderAdapterManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Both fields start null and the getters return them unchanged, so callers must handle an
     * unset adapter.
     */
    private DoubleDecoderAdapter doubleDecoderAdapter;
    private DoubleWspDecoderAdapter doubleWspDecoderAdapter;

    public DoubleDecoderAdapter getDoubleDecoderAdapter() {
        return doubleDecoderAdapter;
    }

    public DoubleWspDecoderAdapter getDoubleWspDecoderAdapter() {
        return doubleWspDecoderAdapter;
    }

    public void setDoubleDecoderAdapter(DoubleDecoderAdapter doubleDecoderAdapter) {
        this.doubleDecoderAdapter = doubleDecoderAdapter;
    }

    public void setDoubleWspDecoderAdapter(DoubleWspDecoderAdapter doubleWspDecoderAdapter) {
        this.doubleWspDecoderAdapter = doubleWspDecoderAdapter;
    }

    private DecoderAdapterManager() {
    }

    private static class SingletonHolder {
        private static DecoderAdapterManager instance = new DecoderAdapterManager();
    }

}
