/*
 * Hands out one process-wide advertise executor through lazy double-checked creation. The volatile
 * field makes other threads see a fully built instance; creation is locked on the parent class
 * object.
 */
package com.dravanex.struct.blecenter.opera.advertise;

import android.annotation.SuppressLint;

public final class BleAdvertiseExecutorImpl extends BleAdvertiseExecutor {

    @SuppressLint("StaticFieldLeak")
    public static volatile BleAdvertiseExecutorImpl instance;

    public BleAdvertiseExecutorImpl() {
    }

    public static BleAdvertiseExecutorImpl getInstance(){
        if (instance==null){
            synchronized (BleAdvertiseExecutor.class){
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if(instance == null) {
                    instance = new BleAdvertiseExecutorImpl();
                }
            }
        }
        return instance;
    }
}
