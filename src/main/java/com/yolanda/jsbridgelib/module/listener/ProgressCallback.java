/*
 * Listener contract for page loading: title changes, load start, progress, page finish, SSL errors
 * with their handler, and two onReceivedError overloads, one taking a resource request and error,
 * the other an error code, description and failing URL.
 */
package com.yolanda.jsbridgelib.module.listener;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface ProgressCallback {
    void onTitle(String title);

    void onStartLoad();

    void onProgress(int newProgress);

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
