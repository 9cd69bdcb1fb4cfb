/*
 * Minimal web view abstraction exposing URL loading and its Context.
 */
package com.yolanda.jsbridgelib.jsbridge.common;

import android.content.Context;

public interface IWebView {

    void loadUrl(String url);

    Context getContext();
}
