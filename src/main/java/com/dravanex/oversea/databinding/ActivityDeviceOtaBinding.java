package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;
import com.dravanex.oversea.ui.widget.CircleProgressView;

/**
 * Binding for activity_device_ota, the OTA screen: connecting, updating and init/result views.
 */
public final class ActivityDeviceOtaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView connectIv;

  @NonNull
  public final TextView connectSubTv;

  @NonNull
  public final TextView connectTv;

  @NonNull
  public final LinearLayout connectingLL;

  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final CircleProgressView initBar;

  @NonNull
  public final ImageView initIv;

  @NonNull
  public final TextView initProgressTv;

  @NonNull
  public final RelativeLayout initRL;

  @NonNull
  public final TextView initResultTv;

  @NonNull
  public final TextView initSubTv;

  @NonNull
  public final TextView initTv;

  @NonNull
  public final CircleProgressView loading;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ProgressBar updateBar;

  @NonNull
  public final LinearLayout updateLL;

  @NonNull
  public final TextView updateProgressTv;

  @NonNull
  public final TextView updateTipOneTv;

  @NonNull
  public final TextView updateTipTv;

  @NonNull
  public final TextView updateTipTwoTv;

  @NonNull
  public final ImageView warmIv;

  @NonNull
  public final TextView warmTv;

  /**
   * Private: instances come only from bind, after every view has been found, so no field is ever
   * null.
   */
  private ActivityDeviceOtaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv,
      @NonNull ImageView connectIv,
      @NonNull TextView connectSubTv,
      @NonNull TextView connectTv,
      @NonNull LinearLayout connectingLL,
      @NonNull TextView feedbackTv,
      @NonNull CircleProgressView initBar,
      @NonNull ImageView initIv,
      @NonNull TextView initProgressTv,
      @NonNull RelativeLayout initRL,
      @NonNull TextView initResultTv,
      @NonNull TextView initSubTv,
      @NonNull TextView initTv,
      @NonNull CircleProgressView loading,
      @NonNull TextView titleTv,
      @NonNull ProgressBar updateBar,
      @NonNull LinearLayout updateLL,
      @NonNull TextView updateProgressTv,
      @NonNull TextView updateTipOneTv,
      @NonNull TextView updateTipTv,
      @NonNull TextView updateTipTwoTv,
      @NonNull ImageView warmIv,
      @NonNull TextView warmTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.connectIv = connectIv;
    this.connectSubTv = connectSubTv;
    this.connectTv = connectTv;
    this.connectingLL = connectingLL;
    this.feedbackTv = feedbackTv;
    this.initBar = initBar;
    this.initIv = initIv;
    this.initProgressTv = initProgressTv;
    this.initRL = initRL;
    this.initResultTv = initResultTv;
    this.initSubTv = initSubTv;
    this.initTv = initTv;
    this.loading = loading;
    this.titleTv = titleTv;
    this.updateBar = updateBar;
    this.updateLL = updateLL;
    this.updateProgressTv = updateProgressTv;
    this.updateTipOneTv = updateTipOneTv;
    this.updateTipTv = updateTipTv;
    this.updateTipTwoTv = updateTipTwoTv;
    this.warmIv = warmIv;
    this.warmTv = warmTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached; the caller places the root itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand below. This way bind always gets the layout's
    // own root, never the parent.
    View root = inflater.inflate(R.layout.activity_device_ota, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceOtaBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so the error below names the first missing view.
    int id;
    // The lookups run in field order, and the first missing view breaks out of this block.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.connectIv;
      ImageView connectIv = ViewBindings.findChildViewById(rootView, id);
      if (connectIv == null) {
        break missingId;
      }

      id = R.id.connectSubTv;
      TextView connectSubTv = ViewBindings.findChildViewById(rootView, id);
      if (connectSubTv == null) {
        break missingId;
      }

      id = R.id.connectTv;
      TextView connectTv = ViewBindings.findChildViewById(rootView, id);
      if (connectTv == null) {
        break missingId;
      }

      id = R.id.connectingLL;
      LinearLayout connectingLL = ViewBindings.findChildViewById(rootView, id);
      if (connectingLL == null) {
        break missingId;
      }

      id = R.id.feedbackTv;
      TextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTv == null) {
        break missingId;
      }

      id = R.id.initBar;
      CircleProgressView initBar = ViewBindings.findChildViewById(rootView, id);
      if (initBar == null) {
        break missingId;
      }

      id = R.id.initIv;
      ImageView initIv = ViewBindings.findChildViewById(rootView, id);
      if (initIv == null) {
        break missingId;
      }

      id = R.id.initProgressTv;
      TextView initProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (initProgressTv == null) {
        break missingId;
      }

      id = R.id.initRL;
      RelativeLayout initRL = ViewBindings.findChildViewById(rootView, id);
      if (initRL == null) {
        break missingId;
      }

      id = R.id.initResultTv;
      TextView initResultTv = ViewBindings.findChildViewById(rootView, id);
      if (initResultTv == null) {
        break missingId;
      }

      id = R.id.initSubTv;
      TextView initSubTv = ViewBindings.findChildViewById(rootView, id);
      if (initSubTv == null) {
        break missingId;
      }

      id = R.id.initTv;
      TextView initTv = ViewBindings.findChildViewById(rootView, id);
      if (initTv == null) {
        break missingId;
      }

      id = R.id.loading;
      CircleProgressView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.updateBar;
      ProgressBar updateBar = ViewBindings.findChildViewById(rootView, id);
      if (updateBar == null) {
        break missingId;
      }

      id = R.id.updateLL;
      LinearLayout updateLL = ViewBindings.findChildViewById(rootView, id);
      if (updateLL == null) {
        break missingId;
      }

      id = R.id.updateProgressTv;
      TextView updateProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressTv == null) {
        break missingId;
      }

      id = R.id.updateTipOneTv;
      TextView updateTipOneTv = ViewBindings.findChildViewById(rootView, id);
      if (updateTipOneTv == null) {
        break missingId;
      }

      id = R.id.updateTipTv;
      TextView updateTipTv = ViewBindings.findChildViewById(rootView, id);
      if (updateTipTv == null) {
        break missingId;
      }

      id = R.id.updateTipTwoTv;
      TextView updateTipTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (updateTipTwoTv == null) {
        break missingId;
      }

      id = R.id.warmIv;
      ImageView warmIv = ViewBindings.findChildViewById(rootView, id);
      if (warmIv == null) {
        break missingId;
      }

      id = R.id.warmTv;
      TextView warmTv = ViewBindings.findChildViewById(rootView, id);
      if (warmTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Changing the root in the
      // layout means this class must change with it.
      return new ActivityDeviceOtaBinding((RelativeLayout) rootView,
          backIv, connectIv, connectSubTv, connectTv, connectingLL, feedbackTv, initBar, initIv, initProgressTv, initRL, initResultTv, initSubTv, initTv, loading, titleTv, updateBar, updateLL, updateProgressTv, updateTipOneTv, updateTipTv, updateTipTwoTv, warmIv, warmTv);
    }
    // Reached only through break missingId. getResourceName gives the full resource name of the
    // missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
