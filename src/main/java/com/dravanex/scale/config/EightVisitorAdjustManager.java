/*
 * Singleton slot for one EightVisitorAdjust instance, created on the first getInstance call
 * through the nested holder class.
 */
package com.dravanex.scale.config;

public class EightVisitorAdjustManager {

    public static EightVisitorAdjustManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Null until setEightVisitorAdjustor runs; the getter never supplies a default.
     */
    private EightVisitorAdjust eightVisitorAdjustor;

    public EightVisitorAdjust getEightVisitorAdjustor() {
        return eightVisitorAdjustor;
    }

    public void setEightVisitorAdjustor(EightVisitorAdjust eightVisitorAdjustor) {
        this.eightVisitorAdjustor = eightVisitorAdjustor;
    }

    private EightVisitorAdjustManager() {
    }

    private static class SingletonHolder {
        private static EightVisitorAdjustManager instance = new EightVisitorAdjustManager();
    }

}
