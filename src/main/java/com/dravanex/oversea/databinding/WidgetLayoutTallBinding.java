/*
 * Binds the widget_layout_tall layout, which has the same shape as the widget_layout binding: a
 * RelativeLayout root with an add button image, a background image, and labels for time, unit and
 * weight. Both inflate overloads end in bind, which looks the children up by id in field order and
 * keeps them in final fields. If an id is missing, bind throws a NullPointerException naming the
 * first one. btnGotoWeight is the root itself rather than a child.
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

public final class WidgetLayoutTallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAddData;

  /**
   * Holds the same object as rootView, so listeners or state set on it act on the whole root.
   */
  @NonNull
  public final RelativeLayout btnGotoWeight;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvWeight;

  private WidgetLayoutTallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAddData,
      @NonNull RelativeLayout btnGotoWeight, @NonNull ImageView ivBg, @NonNull TextView tvTime,
      @NonNull TextView tvUnit, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.btnAddData = btnAddData;
    this.btnGotoWeight = btnGotoWeight;
    this.ivBg = ivBg;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutTallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutTallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_layout_tall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutTallBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.btn_add_data;
      ImageView btnAddData = ViewBindings.findChildViewById(rootView, id);
      if (btnAddData == null) {
        break missingId;
      }

      // The root doubles as btnGotoWeight without a lookup, so id keeps the btn_add_data value. A
      // root that is not a RelativeLayout fails this cast.
      RelativeLayout btnGotoWeight = (RelativeLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Reached only when btn_add_data, iv_bg, tv_time, tv_unit and tv_weight have all been found.
      return new WidgetLayoutTallBinding((RelativeLayout) rootView, btnAddData, btnGotoWeight, ivBg,
          tvTime, tvUnit, tvWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
