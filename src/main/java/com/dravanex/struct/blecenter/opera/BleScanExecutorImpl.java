/*
 * Lazily creates one process-wide scan executor with double-checked locking on a volatile field,
 * so every BleOperator start and stop call shares one scanning flag, timeout task and callback.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;

final class BleScanExecutorImpl extends BleScanExecutor {

    @SuppressLint("StaticFieldLeak")
    public volatile static BleScanExecutorImpl instance;

    public BleScanExecutorImpl() {
    }

    public static BleScanExecutorImpl getInstance() {
        if (instance == null) {
            synchronized (BleScanExecutor.class) {
                if (instance == null) {
                    instance = new BleScanExecutorImpl();
                }
            }
        }
        return instance;
    }
}
