/*
 * Inflates or binds the fragment_html layout and holds typed references to its RelativeLayout
 * root, an ImageView, two RelativeLayouts and a WebView. The root is stored twice, privately as
 * rootLayout, which getRoot returns, and publicly as rootView; both fields point to the same
 * object.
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

public final class FragmentHtmlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final RelativeLayout layoutBar;

  @NonNull
  public final RelativeLayout layoutLeft;

  /**
   * Same object as rootLayout. bind passes the cast root for both, so no child lookup backs this
   * field.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final WebView webView;

  private FragmentHtmlBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivLeft,
      @NonNull RelativeLayout layoutBar, @NonNull RelativeLayout layoutLeft,
      @NonNull RelativeLayout rootView, @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.ivLeft = ivLeft;
    this.layoutBar = layoutBar;
    this.layoutLeft = layoutLeft;
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. With attachToParent true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.fragment_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHtmlBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Lookups run in the order iv_left, layoutBar, layoutLeft, webView, and id always holds the
    // one being looked up, so a break reports the first missing view.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      RelativeLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.layoutLeft;
      RelativeLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      // The cast comes after three lookups. A root that is not a RelativeLayout therefore throws
      // ClassCastException only once those children are found, and before webView is looked up.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentHtmlBinding((RelativeLayout) rootView, ivLeft, layoutBar, layoutLeft,
          rootView_, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
