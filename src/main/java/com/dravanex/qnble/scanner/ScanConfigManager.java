/*
 * Process-wide holder for the current ScanConfig, falling back to builder defaults when none is
 * set.
 */
package com.dravanex.qnble.scanner;

/**
 * 扫描、连接的主要配置
 * 扫描间隔
 * 扫描总时长
 * 蓝牙扫描特性开启设置
 * 蓝牙连接超时时长
 */

public class ScanConfigManager {
    private ScanConfig mConfig;

    public static ScanConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    private ScanConfigManager() {
    }

    public ScanConfig getConfig() {
        // This also covers setConfig(null): the next read rebuilds a default config.
        if (mConfig == null) {
            mConfig = new ScanConfig.ScanConfigBuilder().build();
        }
        return mConfig;
    }

    public void setConfig(ScanConfig config) {
        this.mConfig = config;
    }

    private static class SingletonHolder {
        private static ScanConfigManager instance = new ScanConfigManager();
    }
}
