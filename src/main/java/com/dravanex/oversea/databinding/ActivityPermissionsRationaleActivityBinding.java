/*
 * Gives typed access to four child views of the activity_permissions_rationale_activity layout and
 * to its RelativeLayout root. inflate builds the tree and hands its root to bind, which looks up
 * each child and builds the binding only when all are found; otherwise it throws with the missing
 * ID's name.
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

public final class ActivityPermissionsRationaleActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final RelativeLayout layoutBar;

  @NonNull
  public final RelativeLayout layoutLeft;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is null.
   */
  private ActivityPermissionsRationaleActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLeft, @NonNull RelativeLayout layoutBar,
      @NonNull RelativeLayout layoutLeft, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.layoutBar = layoutBar;
    this.layoutLeft = layoutLeft;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsRationaleActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsRationaleActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root for bind; attaching is done below and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_permissions_rationale_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsRationaleActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Field names drop underscores: ID iv_left maps to field ivLeft, while layoutBar keeps its
      // ID as written.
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

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast rather than looked up and must be a RelativeLayout, or this throws
      // ClassCastException.
      return new ActivityPermissionsRationaleActivityBinding((RelativeLayout) rootView, ivLeft,
          layoutBar, layoutLeft, webView);
    }
    // id holds the first child not found; for example, R.id.layoutBar when that lookup fails, even
    // if webView is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
