/*
 * Lazily created singleton holding one ResistanceAdjust instance. The accessor names differ: the
 * value is stored through setResistanceAdapter but read through getAdjustAdapter, which returns
 * null until it is set.
 */
package com.dravanex.scale.config;

public class ResistanceAdjustManager {

    public static ResistanceAdjustManager getInstance() {
        return SingletonHolder.instance;
    }

    private ResistanceAdjust resistanceAdapter;

    public ResistanceAdjust getAdjustAdapter() {
        return resistanceAdapter;
    }

    public void setResistanceAdapter(ResistanceAdjust resistanceAdapter) {
        this.resistanceAdapter = resistanceAdapter;
    }

    private ResistanceAdjustManager() {
    }

    private static class SingletonHolder {
        private static ResistanceAdjustManager instance = new ResistanceAdjustManager();
    }

}
