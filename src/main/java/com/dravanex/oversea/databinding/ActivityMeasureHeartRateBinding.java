/*
 * Holds typed references to twenty-seven child views of the activity_measure_heart_rate layout,
 * plus its ScrollView root, so callers reach them as fields instead of repeated ID lookups.
 * Callers get an instance from one of the inflate methods, which inflate the layout and pass its
 * root to bind, or by calling bind on a tree that is already inflated. bind resolves every child
 * by ID and only then calls the private constructor, so every public field is non-null once an
 * instance exists. If a child cannot be found, bind throws instead of returning a partial binding.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;
import com.dravanex.oversea.ui.widget.CircleProgressView;
import com.dravanex.oversea.ui.widget.HeartRateView;

public final class ActivityMeasureHeartRateBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and reached through getRoot, which narrows the return
   * type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is final and set once in the constructor from bind's lookups, so it
   * never changes and is never null on a constructed binding.
   */
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView bloodOxygenIv;

  @NonNull
  public final TextView bloodOxygenTv;

  @NonNull
  public final TextView bloodOxygenUnitTv;

  @NonNull
  public final TextView bloodOxygenValueTv;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final TextView fingerTipTv;

  @NonNull
  public final ImageView heartRateIv;

  @NonNull
  public final TextView heartRateTv;

  @NonNull
  public final HeartRateView lineChart;

  @NonNull
  public final TextView measuringTipTv;

  @NonNull
  public final ImageView memberHeartRateIv;

  @NonNull
  public final TextView memberHeartRateTv;

  @NonNull
  public final ConstraintLayout memberLayout;

  @NonNull
  public final TextView memberUnitTv;

  @NonNull
  public final TextView memberValueTv;

  @NonNull
  public final ConstraintLayout normalLayout;

  @NonNull
  public final RelativeLayout previewRl;

  @NonNull
  public final TextureView previewTtv;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final RelativeLayout titleBarRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView unitTv;

  @NonNull
  public final TextView valueTv;

  /**
   * Private, so bind is the only way to create an instance; it stores each argument unchanged and
   * does no checks of its own.
   */
  private ActivityMeasureHeartRateBinding(@NonNull ScrollView rootView, @NonNull ImageView backIv,
      @NonNull ImageView bloodOxygenIv, @NonNull TextView bloodOxygenTv,
      @NonNull TextView bloodOxygenUnitTv, @NonNull TextView bloodOxygenValueTv,
      @NonNull CardView cardView, @NonNull TextView countDownTv, @NonNull TextView fingerTipTv,
      @NonNull ImageView heartRateIv, @NonNull TextView heartRateTv,
      @NonNull HeartRateView lineChart, @NonNull TextView measuringTipTv,
      @NonNull ImageView memberHeartRateIv, @NonNull TextView memberHeartRateTv,
      @NonNull ConstraintLayout memberLayout, @NonNull TextView memberUnitTv,
      @NonNull TextView memberValueTv, @NonNull ConstraintLayout normalLayout,
      @NonNull RelativeLayout previewRl, @NonNull TextureView previewTtv,
      @NonNull CircleProgressView progressView, @NonNull ConstraintLayout rootCl,
      @NonNull TextView tipTv, @NonNull RelativeLayout titleBarRl, @NonNull TextView titleTv,
      @NonNull TextView unitTv, @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bloodOxygenIv = bloodOxygenIv;
    this.bloodOxygenTv = bloodOxygenTv;
    this.bloodOxygenUnitTv = bloodOxygenUnitTv;
    this.bloodOxygenValueTv = bloodOxygenValueTv;
    this.cardView = cardView;
    this.countDownTv = countDownTv;
    this.fingerTipTv = fingerTipTv;
    this.heartRateIv = heartRateIv;
    this.heartRateTv = heartRateTv;
    this.lineChart = lineChart;
    this.measuringTipTv = measuringTipTv;
    this.memberHeartRateIv = memberHeartRateIv;
    this.memberHeartRateTv = memberHeartRateTv;
    this.memberLayout = memberLayout;
    this.memberUnitTv = memberUnitTv;
    this.memberValueTv = memberValueTv;
    this.normalLayout = normalLayout;
    this.previewRl = previewRl;
    this.previewTtv = previewTtv;
    this.progressView = progressView;
    this.rootCl = rootCl;
    this.tipTv = tipTv;
    this.titleBarRl = titleBarRl;
    this.titleTv = titleTv;
    this.unitTv = unitTv;
    this.valueTv = valueTv;
  }

  /**
   * Returns the root passed to bind, typed as ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMeasureHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root rather than
    // the parent, and bind needs that root; attaching is done by hand afterward.
    View root = inflater.inflate(R.layout.activity_measure_heart_rate, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a tree inflated elsewhere, as long as its root is a ScrollView and it
   * contains every ID looked up below.
   */
  @NonNull
  public static ActivityMeasureHeartRateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the ID that was being searched for.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bloodOxygenIv;
      ImageView bloodOxygenIv = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenIv == null) {
        break missingId;
      }

      id = R.id.bloodOxygenTv;
      TextView bloodOxygenTv = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenTv == null) {
        break missingId;
      }

      id = R.id.bloodOxygenUnitTv;
      TextView bloodOxygenUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenUnitTv == null) {
        break missingId;
      }

      id = R.id.bloodOxygenValueTv;
      TextView bloodOxygenValueTv = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenValueTv == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.countDownTv;
      TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.fingerTipTv;
      TextView fingerTipTv = ViewBindings.findChildViewById(rootView, id);
      if (fingerTipTv == null) {
        break missingId;
      }

      id = R.id.heartRateIv;
      ImageView heartRateIv = ViewBindings.findChildViewById(rootView, id);
      if (heartRateIv == null) {
        break missingId;
      }

      id = R.id.heartRateTv;
      TextView heartRateTv = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTv == null) {
        break missingId;
      }

      id = R.id.lineChart;
      // findChildViewById is generic, so its result is cast to the variable's type here; a view of
      // another class under this ID throws ClassCastException rather than giving null.
      HeartRateView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.measuringTipTv;
      TextView measuringTipTv = ViewBindings.findChildViewById(rootView, id);
      if (measuringTipTv == null) {
        break missingId;
      }

      id = R.id.memberHeartRateIv;
      ImageView memberHeartRateIv = ViewBindings.findChildViewById(rootView, id);
      if (memberHeartRateIv == null) {
        break missingId;
      }

      id = R.id.memberHeartRateTv;
      TextView memberHeartRateTv = ViewBindings.findChildViewById(rootView, id);
      if (memberHeartRateTv == null) {
        break missingId;
      }

      id = R.id.memberLayout;
      ConstraintLayout memberLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberLayout == null) {
        break missingId;
      }

      id = R.id.memberUnitTv;
      TextView memberUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (memberUnitTv == null) {
        break missingId;
      }

      id = R.id.memberValueTv;
      TextView memberValueTv = ViewBindings.findChildViewById(rootView, id);
      if (memberValueTv == null) {
        break missingId;
      }

      id = R.id.normalLayout;
      ConstraintLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.previewRl;
      RelativeLayout previewRl = ViewBindings.findChildViewById(rootView, id);
      if (previewRl == null) {
        break missingId;
      }

      id = R.id.previewTtv;
      TextureView previewTtv = ViewBindings.findChildViewById(rootView, id);
      if (previewTtv == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rootCl;
      ConstraintLayout rootCl = ViewBindings.findChildViewById(rootView, id);
      if (rootCl == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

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

      id = R.id.unitTv;
      TextView unitTv = ViewBindings.findChildViewById(rootView, id);
      if (unitTv == null) {
        break missingId;
      }

      id = R.id.valueTv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the cast requires the layout root
      // itself to be a ScrollView.
      return new ActivityMeasureHeartRateBinding((ScrollView) rootView, backIv, bloodOxygenIv,
          bloodOxygenTv, bloodOxygenUnitTv, bloodOxygenValueTv, cardView, countDownTv, fingerTipTv,
          heartRateIv, heartRateTv, lineChart, measuringTipTv, memberHeartRateIv,
          memberHeartRateTv, memberLayout, memberUnitTv, memberValueTv, normalLayout, previewRl,
          previewTtv, progressView, rootCl, tipTv, titleBarRl, titleTv, unitTv, valueTv);
    }
    // Lookups run in a fixed order and stop at the first miss: if bloodOxygenTv and valueTv were
    // both absent, id still holds R.id.bloodOxygenTv, and the name comes back in
    // package:id/bloodOxygenTv form.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so a layout that lacks a required view fails at bind
    // time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
