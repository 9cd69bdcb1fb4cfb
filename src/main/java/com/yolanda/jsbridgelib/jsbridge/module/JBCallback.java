/*
 * Variadic callback whose apply method is marked for main-thread calls.
 */
package com.yolanda.jsbridgelib.jsbridge.module;

import androidx.annotation.UiThread;

public interface JBCallback {

    @UiThread
    void apply(Object... args);
}
