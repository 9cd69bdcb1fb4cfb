/*
 * Shows a web page in a WebView whose URL comes from the key_web_url extra set by createIntent,
 * under a title bar captioned with the FAQ string. initViews configures and loads the page, and
 * initTitleBar themes the bar and hooks its back action. The title bar back action and the
 * hardware back key both go through goBack, which steps back through web history and closes the
 * activity once the first page is reached. A page can also close the activity by navigating to a
 * custom back URL, and certificate errors are put to the user in a dialog.
 */
package com.torravel.foreign.other.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravanex.oversea.base.view.BaseView;

import butterknife.BindView;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.titlebar.TitleBar;
import com.torravel.foreign.wifidevice.wifiview.widget.CustomTextDialog;
import com.dravanex.welmenix.R;

/**
 * 我的-帮助中心
 */

public class WebActivity extends BaseActivity implements BaseView {
    @BindView(R.id.webView)
    WebView webView;

    /**
     * The extra keys here must match the ones read in setupWebView, or the page URL arrives as
     * null.
     */
    public static Intent createIntent(Context context, String url, boolean showTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("KEY_SHOW_TITLE", showTitle).putExtra("key_web_url", url);
        return intent;
    }

    @Override
    public Context getMContext() {
        return this;
    }

    @Override
    protected void initViews() {
        setupWebView();
    }

    @Override
    protected void initTitleBar() {
        onBackClick();
    }

    protected void setupWebView() {
        // The layout must contain a view with id titleBar, otherwise the lookup yields null and
        // setCaptionText throws.
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setCaptionText(getString(R.string.mine_faq));
        String load_url = getIntent().getStringExtra("key_web_url");
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(true);
        //设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //开启 JavaScript
        webSettings.setJavaScriptEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        final String backUrl = new StringBuffer().append(getString(R.string.app_name).toLowerCase()).append("://center.help/back").toString();
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // Confirming loads the page despite the certificate error; cancelling blocks it
                // and closes the activity.
                CustomTextDialog.Builder builder = new CustomTextDialog.Builder();
                builder.setText(getString(R.string.ssl_certificate_fail))
                        .setThemeColor(getThemeColor())
                        .setListener(new CustomTextDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                handler.proceed(); //接受证书
                            }

                            @Override
                            public void onCancel() {
                                handler.cancel(); //默认行为
                                WebActivity.this.finish();
                            }
                        });
                builder.setButtonTexts(getString(R.string.cancel), getString(R.string.android_continue))
                        .setContext(WebActivity.this)
                        .build()
                        .show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Navigation to the back URL is consumed and closes the activity instead of
                // loading; any other URL gets WebViewClient's default handling.
                if (s != null && s.equalsIgnoreCase(backUrl)) {
                    //结束
                    finish();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, s);

                }
            }
        });
        webView.loadUrl(load_url);
    }

    protected void onBackClick() {
        // Nothing is themed or hooked when the base class supplies no title bar.
        if (getTitleBar() == null) {
            return;
        }
        if (getTitleBar().getVisibility() == View.VISIBLE) {
            getTitleBar().setThemeColor(getThemeColor());
        }

        getTitleBar().setBackAction(new Runnable() {
            @Override
            public void run() {
                goBack();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default activity back behavior never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers and layout for every WebView in the process, which
        // is why onResume resumes them.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_view_activity;
    }

    /**
     * 网页层返回事件
     */
    private void goBack() {
        // After following one link the history holds two entries at index 1, so the first back
        // returns to the start page and the second closes the activity.
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        if (webBackForwardList != null && webBackForwardList.getSize() > 0) {
            if (webBackForwardList != null && webBackForwardList.getCurrentIndex() == 0) {
                WebActivity.this.finish();
            } else {
                webView.goBack();
            }
        } else {
            // An empty history, as before any page has loaded, also closes the activity.
            WebActivity.this.finish();
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            com.torravel.foreign.base.util.log.LogUtils.log("hk", "url:" + url);
            // Returning false after logging the page URL leaves the alert to the WebView's default
            // handling.
            return false;
        }
    }
}
