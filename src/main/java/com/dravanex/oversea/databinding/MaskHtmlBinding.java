/*
 * Binds the mask_html layout, whose root is a WindowLayout holding a background image and a
 * WebView. inflate builds the tree and calls bind, which resolves bgIv and then webView by id and
 * stores them with the root. The first id not found is reported by name in a NullPointerException,
 * so a mismatched layout fails when bind runs rather than when a view is first used.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;
import com.yolanda.jsbridgelib.weight.WindowLayout;

public final class MaskHtmlBinding implements ViewBinding {
  @NonNull
  private final WindowLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final WebView webView;

  private MaskHtmlBinding(@NonNull WindowLayout rootView, @NonNull ImageView bgIv,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WindowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaskHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaskHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. Adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mask_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaskHtmlBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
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

      // The root must be a WindowLayout, since the cast throws ClassCastException for any other
      // top element.
      return new MaskHtmlBinding((WindowLayout) rootView, bgIv, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
