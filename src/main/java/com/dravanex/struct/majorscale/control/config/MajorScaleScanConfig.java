/*
 * Keeps one process-wide isScanScreen flag in a single lazily created instance, reached through
 * getInstance and read or changed through the plain getter and setter.
 */
package com.dravanex.struct.majorscale.control.config;

import android.annotation.SuppressLint;

/**
 * desc   : 秤扫描配置类
 */
public class MajorScaleScanConfig {

    @SuppressLint("StaticFieldLeak")
    private volatile static MajorScaleScanConfig mInstance;
    private boolean isScanScreen;

    private MajorScaleScanConfig() {
    }

    public static MajorScaleScanConfig getInstance() {
        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both saw null from each building one. volatile makes the finished object visible to
        // other threads.
        if (mInstance == null) {
            synchronized (MajorScaleScanConfig.class) {
                if (mInstance == null) {
                    mInstance = new MajorScaleScanConfig();
                }
            }
        }
        return mInstance;
    }

    public boolean isScanScreen() {
        return this.isScanScreen;
    }

    public void setScanScreen(boolean scanScreen) {
        this.isScanScreen = scanScreen;
    }
}
