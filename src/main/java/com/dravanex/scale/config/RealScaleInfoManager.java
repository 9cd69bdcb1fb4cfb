/*
 * Lazily created singleton that stores one RealScaleInfoListener for other code to fetch. The
 * listener is null until set; each set replaces the previous one, and setting null clears it.
 */
package com.dravanex.scale.config;

public class RealScaleInfoManager {

    public static RealScaleInfoManager getInstance() {
        return SingletonHolder.instance;
    }

    private RealScaleInfoListener realScaleInfoListener;

    public RealScaleInfoListener getRealScaleInfoListener() {
        return realScaleInfoListener;
    }

    public void setRealScaleInfoListener(RealScaleInfoListener realScaleInfoListener) {
        this.realScaleInfoListener = realScaleInfoListener;
    }

    private RealScaleInfoManager() {
    }

    private static class SingletonHolder {
        private static RealScaleInfoManager instance = new RealScaleInfoManager();
    }

}
