/*
 * Binds the item_tab_bar layout, a LinearLayout with a dot image, an icon image and a text label.
 * inflate builds the tree and calls bind, which looks up tabDotIv, tabIv and tabTv in that order.
 * If one is not found, bind fails with a NullPointerException naming that id. The resulting object
 * gives direct access to the three views.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

public final class ItemTabBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabDotIv;

  @NonNull
  public final ImageView tabIv;

  @NonNull
  public final TextView tabTv;

  private ItemTabBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabDotIv,
      @NonNull ImageView tabIv, @NonNull TextView tabTv) {
    this.rootView = rootView;
    this.tabDotIv = tabDotIv;
    this.tabIv = tabIv;
    this.tabTv = tabTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets root take its layout params, while attaching
    // is left to the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // The lookup searches all descendants of the root, so these views may sit inside nested
      // groups.
      id = R.id.tabDotIv;
      ImageView tabDotIv = ViewBindings.findChildViewById(rootView, id);
      if (tabDotIv == null) {
        break missingId;
      }

      id = R.id.tabIv;
      ImageView tabIv = ViewBindings.findChildViewById(rootView, id);
      if (tabIv == null) {
        break missingId;
      }

      id = R.id.tabTv;
      TextView tabTv = ViewBindings.findChildViewById(rootView, id);
      if (tabTv == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout; getRoot then returns
      // that same view.
      return new ItemTabBarBinding((LinearLayout) rootView, tabDotIv, tabIv, tabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
