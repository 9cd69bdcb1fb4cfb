/*
 * Binds the activity_html_plugin layout: a RelativeLayout root holding an ImageView bgIv and a
 * WebView. bind finds both by ID, bgIv first, and fails with a NullPointerException naming the
 * first one missing.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

public final class ActivityHtmlPluginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bgIv;

    /**
     * Exposed as a plain android.webkit.WebView. No settings or clients are applied here.
     */
    @NonNull
    public final WebView webView;

    private ActivityHtmlPluginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.bgIv = bgIv;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHtmlPluginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHtmlPluginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides LayoutParams. Attaching is done by addView below, so
        // bind gets the layout root. Passing attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_html_plugin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHtmlPluginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bgIv;
            ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // The root is cast only after both lookups pass. A root that is not a RelativeLayout
            // throws ClassCastException here.
            return new ActivityHtmlPluginBinding((RelativeLayout) rootView, bgIv, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
