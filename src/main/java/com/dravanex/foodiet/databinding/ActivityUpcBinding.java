/*
 * Holds typed references to the views of the activity_upc layout. inflate builds the view tree and
 * hands it to bind. bind finds each required child by id and either returns a binding holding them
 * or throws naming the first id not found.
 */
package com.dravanex.foodiet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.foodiet.R;
import com.dravanex.foodiet.zxing.ZXingView;

public final class ActivityUpcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout titleBarRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ZXingView zxView;

  private ActivityUpcBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView backIv,
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout titleBarRl,
      @NonNull TextView titleTv, @NonNull ZXingView zxView) {
    this.rootView_ = rootView_;
    this.backIv = backIv;
    this.rootView = rootView;
    this.titleBarRl = titleBarRl;
    this.titleTv = titleTv;
    this.zxView = zxView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityUpcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand afterwards, so root is the layout's own root
    // view rather than the parent, and bind works on it.
    View root = inflater.inflate(R.layout.activity_upc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpcBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view;
    // success returns from inside the block.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since the child lookup only looks below the
      // given view; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.titleBarRl;
      RelativeLayout titleBarRl = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRl == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.zx_view;
      ZXingView zxView = ViewBindings.findChildViewById(rootView, id);
      if (zxView == null) {
        break missingId;
      }

      return new ActivityUpcBinding((RelativeLayout) rootView, backIv, rootView1, titleBarRl,
          titleTv, zxView);
    }
    // Reached only after a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
