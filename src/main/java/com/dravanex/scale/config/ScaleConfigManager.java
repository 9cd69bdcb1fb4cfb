/*
 * Lazily created singleton that holds the current BleScaleConfig.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScaleConfig;

public class ScaleConfigManager {

    public static ScaleConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    private BleScaleConfig mConfig;

    public BleScaleConfig getScaleConfig() {
        // An unset or null-cleared config is replaced by a fresh default BleScaleConfig here, so
        // getScaleConfig never returns null.
        if (mConfig == null) {
            mConfig = new BleScaleConfig();
        }
        return mConfig;
    }

    public void setScaleConfig(BleScaleConfig config) {
        this.mConfig = config;
    }

    private ScaleConfigManager() {
    }

    private static class SingletonHolder {
        private static ScaleConfigManager instance = new ScaleConfigManager();
    }

}
