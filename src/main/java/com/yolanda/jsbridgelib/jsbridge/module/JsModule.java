/*
 * Holds the Context and web view that each module is given through its setters, and leaves the
 * module name and release hook to subclasses.
 */
package com.yolanda.jsbridgelib.jsbridge.module;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * <p>
 * Module的基础抽象类
 * </p>
 * <p>
 * Javascript调用Android层的API时需要有对应的module做响应
 * </p>
 * <p>
 * 每一个Module都有一个对应的{@link #getModuleName}返回的值。例如：
 * <pre>drawer-open:drawer/open</pre>
 * 其中，drawer-open表示要执行的动作，drawer/open表示Module名
 * </p>
 */
public abstract class JsModule {

    /**
     * Public and unchecked, so it stays null until setContext runs.
     */
    public Context mContext;

    /**
     * Held as Object, so any web view type can be stored here and typed access happens only in
     * getWebView2.
     */
    public Object mWebView;

    /**
     * 返回Module名，多个Module时用/分割，如drawer/open
     * 会用此值于Javascript端执行的动作对照，找到合适的Action
     */
    public abstract String getModuleName();

    public abstract void onRelease();

    public void setContext(Context context){
        mContext = context;
    }

    public final Context getContext(){
        return mContext;
    }

    public final Activity getActivity(){
        // Throws ClassCastException when the stored Context is not an Activity, and returns null
        // when none was set.
        return (Activity) mContext;
    }

    public void setWebView(Object webView){
        mWebView = webView;
    }

    //返回WebView
    protected WebView getWebView2(){
        // Casts on each call, so a non-WebView stored through setWebView fails here, not when it
        // is set.
        return (WebView) mWebView;
    }

}
