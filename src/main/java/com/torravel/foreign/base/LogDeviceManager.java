package com.torravel.foreign.base;

import android.os.Build;

/** Describes this phone for the head of the log (LogUtils.init): maker, model and Android version. */
public class LogDeviceManager {

    public static final LogDeviceManager DEFAULT = new LogDeviceManager();

    public String describe() {
        // One line, e.g. "<maker> <model>, Android 13 (API 33)", read afresh on every call.
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
