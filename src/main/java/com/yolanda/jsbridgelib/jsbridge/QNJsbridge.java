/*
 * Wires a WebView to a JavaScript bridge. The constructor stores the view and both callbacks, then
 * init registers a JsInterface object, loads the given JsModules into a JsBridge, installs a
 * WebChromeClient and a WebViewClient, and configures WebSettings. Page lifecycle events go from
 * the clients to ProgressCallback, while console output and reload notices go to JsApiCallback.
 * The fields hasInjectJsbridge, originUrl and isOnReInjectJS are shared by onPageStarted,
 * onPageFinished and destroy, and together decide whether a finished page gets the bridge script
 * injected again. GET requests are offered to WebResourceRequestInterceptor before the WebView
 * loads them itself.
 */
package com.yolanda.jsbridgelib.jsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravanex.config.ConfigManager;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yolanda.jsbridgelib.common.JsLibrary;
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsInterface;
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsMethodInterceptor;
import com.yolanda.jsbridgelib.jsbridge.interceptor.WebResourceRequestInterceptor;
import com.yolanda.jsbridgelib.jsbridge.module.JsModule;
import com.yolanda.jsbridgelib.log.JsLog;
import com.yolanda.jsbridgelib.module.listener.JsApiCallback;
import com.yolanda.jsbridgelib.module.listener.ProgressCallback;
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * js桥通信 js <-> java
 *
 */
public class QNJsbridge {

    private static final String TAG = "QNJsbridge";
    //ui控制监听
    private ProgressCallback progressCallback;
    //webview
    private WebView webView;
    //通知外部
    private JsApiCallback jsApiCallback;
    //js 桥
    private JsBridge jsBridge;
    //是否注入了js桥操作
    private boolean hasInjectJsbridge = false;
    //单页面路由加载url
    private String originUrl = "";
    //本地服务重启后，重新刷新页面重新注入js
    private boolean isOnReInjectJS = false;

    /**
     * webView must be non-null because init uses it at once; progressCallback may be null, since
     * every call on it is guarded.
     */
    public QNJsbridge(WebView webView, ProgressCallback progressCallback, JsApiCallback jsApiCallback, JsModule... modules) {
        this.webView = webView;
        this.progressCallback = progressCallback;
        this.jsApiCallback = jsApiCallback;
        // chromeClient is a field initializer, so it already exists by the time init installs it
        // on the WebView.
        init(modules);
    }

    /**
     * 初始化
     *
     * @param modules
     */
    private void init(JsModule... modules) {
        //js注入结果监听
        webView.addJavascriptInterface(new JsInterface(methodName -> {
            // The lambda runs when page script calls the JsInterface object, and it reads jsBridge
            // at call time. A call that arrives before loadModule has assigned jsBridge, or one
            // made while the bridge is not a JsBridgeImpl, gets the fixed success JSON instead.
            if (jsBridge instanceof JsBridgeImpl) {
                return ((JsBridgeImpl) jsBridge).onCallJsPrompt(methodName, methodName);
            } else {
                return "{ \"success\": true, \"msg\": \"\"}";
            }
        }), "JsInterface");
        //js桥设置
        JsBridgeConfig.getSetting().setProtocol("QNBridge").debugMode(true);
        // The varargs are copied into a new array of the same length, so loadModule receives its
        // own array and not the caller's varargs array.
        JsModule[] modulesArr = new JsModule[modules.length];
        System.arraycopy(modules, 0, modulesArr, 0, modules.length);
        //载入js模块
        jsBridge = JsBridge.loadModule(jsApiCallback, modulesArr);
        //注册js命令监听
        webView.setWebChromeClient(chromeClient);
        // Remote debugging of web contents follows the library's debug flag; this static switch
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(JsLibrary.INSTANCE.isDebug());
        //webview 设置
        WebSettings webSetting = webView.getSettings();
        //设置支持js交互
        webSetting.setJavaScriptEnabled(true);
        //设置图片自适应
        webSetting.setUseWideViewPort(true);
        //设置自适应屏幕，两者合用
        webSetting.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        //不允许file域的跨域xmlhttprequest执行
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        webSetting.setSupportZoom(true);
        // Pinch zoom stays available through the built-in controls, while the on-screen zoom
        // buttons are hidden.
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        //提高网页渲染的优先级
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //存储
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        //设置允许访问文件数据
        webSetting.setAllowFileAccess(true);
        //加载图片
        webSetting.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSetting.setDefaultTextEncodingName("utf-8");
        //webview client
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 页面加载完毕
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished url => " + url);
                // Injection happens only when the reported progress is at least 100. A finish
                // event with lower progress changes no state.
                int progress = view.getProgress();
                // 此处拦截hybrid跳转
                if (hasInjectJsbridge && !needInjectJsbridge(originUrl, url)) {
                    // Once the bridge is injected, a finish event whose URL has the same part
                    // before '#' as originUrl counts as a route change inside the same page, so
                    // the bridge already in the page is kept.
                    return;
                }
                if (progress >= 100) {

                    // 重启了本地服务，重载页面
                    if (isOnReInjectJS) {
                        // The first full load only sets isOnReInjectJS. Every later load that gets
                        // here first reports the previously injected originUrl to onReInjectJS,
                        // and only then is originUrl replaced below.
                        if (!TextUtils.isEmpty(originUrl) && jsApiCallback != null) {
                            jsApiCallback.onReInjectJS(originUrl);
                        }
                    } else {
                        isOnReInjectJS = true;
                    }
                    // Both fields are set before injection, so later hash-only changes of this URL
                    // are skipped by the check at the top of the method.
                    hasInjectJsbridge = true;
                    originUrl = url;
                    //载入js
                    Log.d(TAG, "onPageFinished injectJs");
                    jsBridge.injectJs(view);
                    if (progressCallback != null) {
                        progressCallback.onPageFinished(view, url);
                    }
                }

            }

            /**
             * 页面开始加载
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressCallback != null) {
                    progressCallback.onStartLoad();
                }
                // Clearing the flag makes the next full finish inject whatever the URL is, because
                // the hash comparison is only consulted while the flag is set.
                hasInjectJsbridge = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the default behaviour runs for this older error callback; page errors reach
                // progressCallback through the WebResourceRequest overload instead.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            /**
             * Ssl证书出错时通知外部
             *
             * @param view
             * @param handler
             * @param error
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

                // The SslErrorHandler supplied by the WebView is passed on unchanged to
                // progressCallback.
                if (progressCallback != null) {
                    progressCallback.onReceivedSslError(view, handler, error);
                }

            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // This URL-only overload defers entirely to the default, so it does no local
                // interception.
                return super.shouldInterceptRequest(view, url);
            }

            /**
             * v23 以上
             * 主页面加载出错时通知外部
             *
             * @param view
             * @param request
             * @param error
             */
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures are reported, and failed subresources are ignored.
                // noticeOutsideOnReceivedError also runs only when progressCallback is set.
                if (progressCallback != null && request.isForMainFrame()) {
                    progressCallback.onReceivedError(view, request, error);
                    noticeOutsideOnReceivedError();
                }
            }

            /**
             * GET请求交给本地拦截器处理，拦截不到时走默认加载
             *
             * @param view
             * @param request
             * @return 拦截器返回的response，或默认处理的结果
             */
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // HttpMethod.reverse maps the request's method string to an HttpMethod. Only GET
                // is offered to WebResourceRequestInterceptor, and every other method goes
                // straight to default loading.
                if (HttpMethod.reverse(request.getMethod()).equals(HttpMethod.GET)) {
                    Uri uri = request.getUrl();
                    WebResourceResponse webResourceResponse = WebResourceRequestInterceptor.INSTANCE.interceptor(view, HttpMethod.GET, uri);
                    if (webResourceResponse != null) {
                        return webResourceResponse;
                    } else {
                        // A null response means the interceptor had nothing for this URI, so the
                        // request falls through to the default load after logging.
                        JsLog.INSTANCE.logAndWrite(TAG, "cloud not intercept by uri: " + request.getUrl());
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * 判断是否需要注入js代码
     *
     * @param url  原始路由接口
     * @param href 加载当前路由地址
     * @return
     */
    private boolean needInjectJsbridge(String url, String href) {
        // Compares the parts before the first '#'. For example, url "page#/a" and href "page#/b"
        // both give "page", so it returns false and nothing is re-injected. If either string lacks
        // '#', or the parts differ, it returns true.
        try {
            Pattern p = Pattern.compile("#");
            //获得Matcher对象
            Matcher m1 = p.matcher(url);
            Matcher m2 = p.matcher(href);
            // 如果是单页面应用才考虑是否需要重新注入js
            if (m1.find() && m2.find()) {
                String key1 = url.substring(0, m1.start());
                String key2 = href.substring(0, m2.start());
                return !key1.equals(key2);
            }
        } catch (Exception e) {
            // Any exception, such as a null url or href reaching matcher, is printed and the
            // method still returns true.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Looks up the main H5 provider through ARouter, using the path and group from the app config.
     * If the result is missing or is not a JsMainH5Provider, it only logs. Otherwise the provider
     * receives a callback that reloads this WebView, and the provider decides when to invoke it.
     */
    private void noticeOutsideOnReceivedError() {
        Object provider =
                ARouter.getInstance().build(ConfigManager.INSTANCE.getAppConfig().getPROVIDER_MAIN_H5(),
                        ConfigManager.INSTANCE.getAppConfig().getGROUP_APP()).navigation();
        if (!(provider instanceof JsMainH5Provider)) {
            JsLog.INSTANCE.logAndWrite(TAG, "请提供 JsMainH5Provider 的具体实现类！！！");
            return;
        }
        ((JsMainH5Provider) provider).onReceivedError(() -> {
            JsLog.INSTANCE.logAndWrite(TAG, "本地服务器重启后，基建Webview Reload");
            webView.reload();
            return null;
        });
    }

    /**
     * 自定义webchrome
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        // Holds the full-screen view and its callback between onShowCustomView and
        // onHideCustomView; a non-null mCustomView marks that one is already shown.
        private View                            mCustomView         = null;
        private WebChromeClient.CustomViewCallback mCustomViewCallback = null;

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if (jsApiCallback != null) {
                // This legacy overload carries no level, so the message is always reported as
                // DEBUG.
                jsApiCallback.onConsoleMessage(message, sourceID, lineNumber, MsgLevel.DEBUG);
            }
        }

        /**
         * js的console日志输出回调
         *
         * @param consoleMessage
         * @return
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (jsApiCallback != null) {
                // Each WebView console level maps to the MsgLevel of the same name, and any other
                // level stays DEBUG. After forwarding it returns false, as the default would;
                // without a jsApiCallback the default handling runs.
                MsgLevel level = MsgLevel.DEBUG;
                switch (consoleMessage.messageLevel()) {
                    case TIP:
                        level = MsgLevel.TIP;
                        break;
                    case LOG:
                        level = MsgLevel.LOG;
                        break;
                    case DEBUG:
                        level = MsgLevel.DEBUG;
                        break;
                    case WARNING:
                        level = MsgLevel.WARNING;
                        break;
                    case ERROR:
                        level = MsgLevel.ERROR;
                        break;
                    default:
                        break;
                }
                jsApiCallback.onConsoleMessage(consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber(), level);
                return false;
            } else {
                return super.onConsoleMessage(consoleMessage);
            }
        }

        /**
         * js alert
         *
         * @param view
         * @param url
         * @param message
         * @param result
         * @return
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alert dialogs are left to the default WebChromeClient behaviour.
            return super.onJsAlert(view, url, message, result);
        }

        /**
         * 进度条变化
         *
         * @param webView
         * @param i
         */
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            Log.d(TAG, "进度条:" + i);
            //处理ui变化
            if (progressCallback != null) {
                // The progress value, normally 0 to 100, is passed through unchanged.
                progressCallback.onProgress(i);
            }
        }

        /**
         * 接收标题
         *
         * @param view
         * @param title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(TAG, "onReceivedTitle: " + title);
            //标题变化
            if (progressCallback != null) {
                // Each title the WebView receives is forwarded unchanged to
                // progressCallback.onTitle.
                progressCallback.onTitle(title);
            }
        }

        /**
         * 展示自定义view
         *
         * @param view
         * @param callback
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            try {
                // If a custom view is already shown, the new one is refused by telling its
                // callback it is hidden. Otherwise the WebView is hidden and the view is added to
                // the WebView's parent, which must be a RelativeLayout, and the window is set
                // hardware-accelerated and full screen. The context must be an Activity.
                if (mCustomView != null) {
                    if (callback != null) {
                        callback.onCustomViewHidden();
                    }
                } else {
                    webView.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    RelativeLayout rootView = ((RelativeLayout) webView.getParent());
                    rootView.addView(view);
                    mCustomView = view;
                    mCustomViewCallback = callback;
                    Activity mActivity = ((Activity) webView.getContext());
                    mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
                // A failed cast is only printed, and any steps that ran before it stay in effect.
                e.printStackTrace();
            }
        }

        /**
         * 隐藏自定义view
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            try {
                // Does nothing when no custom view is held. Otherwise it undoes onShowCustomView:
                // it restores the WebView, removes the custom view, notifies the stored callback
                // and forces the window out of full screen.
                if (mCustomView == null) {
                    return;
                } else {
                    webView.setVisibility(View.VISIBLE);
                    RelativeLayout rootView = ((RelativeLayout) webView.getParent());
                    rootView.removeView(mCustomView);
                    if (null != mCustomViewCallback) {
                        mCustomViewCallback.onCustomViewHidden();
                    }
                    Activity mActivity = ((Activity) webView.getContext());
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    // Clearing both fields lets onShowCustomView accept a new custom view.
                    mCustomViewCallback = null;
                    mCustomView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void destroy() {
        // The injection state is reset before the WebView is destroyed, so no stale originUrl or
        // injected flag remains on this instance.
        originUrl = "";
        hasInjectJsbridge = false;
        webView.destroy();
    }

    /**
     * 拦截methodName
     *
     * @param methodInterceptor
     */
    public void setJsMethodInterceptor(JsMethodInterceptor methodInterceptor) {
        // Ignored while jsBridge is null; after the constructor it holds whatever
        // JsBridge.loadModule returned.
        if (jsBridge != null) {
            jsBridge.setJsMethodInterceptor(methodInterceptor);
        }
    }

    /**
     * Level attached to console messages forwarded to JsApiCallback. DEBUG also covers the legacy
     * overload and any unmapped WebView level.
     */
    public enum MsgLevel {
        TIP,
        LOG,
        WARNING,
        ERROR,
        DEBUG
    }
}
