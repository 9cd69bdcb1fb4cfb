/*
 * Binds the widget_layout layout, a RelativeLayout with an add button image, a background image,
 * and time, unit and weight labels. inflate builds the tree and calls bind, which resolves the
 * children by id in field order and stores them in final fields. A missing id stops bind with a
 * NullPointerException naming that id. btnGotoWeight is not looked up; it is the root itself.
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

public final class WidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAddData;

  /**
   * Set to the same object as rootView, so changes made through it also affect getRoot().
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

  private WidgetLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAddData,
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
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only in the branch below; attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.btn_add_data;
      ImageView btnAddData = ViewBindings.findChildViewById(rootView, id);
      if (btnAddData == null) {
        break missingId;
      }

      // No lookup here: the root view itself serves as btnGotoWeight, so id is left unchanged. The
      // cast requires a RelativeLayout root, otherwise it throws ClassCastException.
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

      // Reached only after all four child lookups found their views; the root is passed twice, as
      // rootView and as btnGotoWeight.
      return new WidgetLayoutBinding((RelativeLayout) rootView, btnAddData, btnGotoWeight, ivBg,
          tvTime, tvUnit, tvWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
