/*
 * Binds the QR-scan layout: inflate inflates activity_qr_scan, and bind resolves the back icon,
 * title bar, title text and ZXingView. bind fails with a NullPointerException naming the first id
 * it cannot find. The root is not looked up by id but taken from the view passed to bind.
 */
package com.dravanex.oversea.databinding;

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

import com.dravanex.oversea.R;
import com.dravanex.oversea.qrcode.zxing.ZXingView;

public final class ActivityQrScanBinding implements ViewBinding {
  /**
   * bind passes the same root object for both constructor parameters, so this field and the public
   * rootView always refer to one view.
   */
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

  private ActivityQrScanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull RelativeLayout rootView_, @NonNull RelativeLayout titleBarRl,
      @NonNull TextView titleTv, @NonNull ZXingView zxView) {
    this.rootView_ = rootView;
    this.backIv = backIv;
    this.rootView = rootView_;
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
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; a true attachToParent adds the root explicitly and needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even when later views are missing.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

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

      return new ActivityQrScanBinding((RelativeLayout) rootView, backIv, rootView_, titleBarRl,
          titleTv, zxView);
    }
    // The thrown message carries the package:id/name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
