/*
 * Hands out one process-wide wrist scan executor through lazy double-checked creation. The
 * volatile field makes other threads see a fully built instance, and the lock is the parent class
 * object.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;

final class WristBleScanExecutorImpl extends WristBleScanExecutor{

    @SuppressLint("StaticFieldLeak")
    public static volatile WristBleScanExecutorImpl instance;

    public WristBleScanExecutorImpl() {
    }

    public static WristBleScanExecutorImpl getInstance(){
        if (instance==null){
            synchronized (WristBleScanExecutor.class){
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if(instance == null) {
                    instance = new WristBleScanExecutorImpl();
                }
            }
        }
        return instance;
    }
}
