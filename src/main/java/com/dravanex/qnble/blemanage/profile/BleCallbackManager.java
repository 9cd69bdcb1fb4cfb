/*
 * Holds one process-wide EnableCallBack behind a lazily built singleton; getInstance uses
 * double-checked locking on the volatile field so concurrent first calls still share one instance.
 */
package com.dravanex.qnble.blemanage.profile;

public class BleCallbackManager {
    private BleCallbackManager(){}
    private volatile static BleCallbackManager instance;
    public static BleCallbackManager getInstance(){
        if(instance == null){
            synchronized (BleCallbackManager.class){
                if(instance == null){
                    instance = new BleCallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unsynchronized and null until setEnableCallBack runs; the getter returns whatever was last
     * set.
     */
    private EnableCallBack enableCallBack;

    public EnableCallBack getEnableCallBack() {
        return enableCallBack;
    }

    public void setEnableCallBack(EnableCallBack enableCallBack) {
        this.enableCallBack = enableCallBack;
    }


}
