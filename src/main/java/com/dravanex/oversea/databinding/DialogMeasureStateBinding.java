/*
 * Inflates or binds the dialog_measure_state layout, whose root is a ScrollView, and holds typed
 * references to seven children: two CardViews and five TextViews. Both inflate overloads end in
 * bind, which resolves every child or throws, so a constructed instance never holds a null field.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

public final class DialogMeasureStateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView normalStateCv;

  @NonNull
  public final TextView normalStateTipTv;

  @NonNull
  public final TextView normalStateTv;

  @NonNull
  public final CardView restingStateCv;

  @NonNull
  public final TextView restingStateTipTv;

  @NonNull
  public final TextView restingStateTv;

  @NonNull
  public final TextView titleTv;

  private DialogMeasureStateBinding(@NonNull ScrollView rootView, @NonNull CardView normalStateCv,
      @NonNull TextView normalStateTipTv, @NonNull TextView normalStateTv,
      @NonNull CardView restingStateCv, @NonNull TextView restingStateTipTv,
      @NonNull TextView restingStateTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.normalStateCv = normalStateCv;
    this.normalStateTipTv = normalStateTipTv;
    this.normalStateTv = normalStateTv;
    this.restingStateCv = restingStateCv;
    this.restingStateTipTv = restingStateTipTv;
    this.restingStateTv = restingStateTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeasureStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeasureStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_measure_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeasureStateBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view. If both
    // normalStateCv and titleTv are absent, only normalStateCv is reported, because it is checked
    // first.
    missingId: {
      id = R.id.normalStateCv;
      // findChildViewById is generic in its return type. If the view with this id is not a
      // CardView, the assignment throws ClassCastException instead of breaking out.
      CardView normalStateCv = ViewBindings.findChildViewById(rootView, id);
      if (normalStateCv == null) {
        break missingId;
      }

      id = R.id.normalStateTipTv;
      TextView normalStateTipTv = ViewBindings.findChildViewById(rootView, id);
      if (normalStateTipTv == null) {
        break missingId;
      }

      id = R.id.normalStateTv;
      TextView normalStateTv = ViewBindings.findChildViewById(rootView, id);
      if (normalStateTv == null) {
        break missingId;
      }

      id = R.id.restingStateCv;
      CardView restingStateCv = ViewBindings.findChildViewById(rootView, id);
      if (restingStateCv == null) {
        break missingId;
      }

      id = R.id.restingStateTipTv;
      TextView restingStateTipTv = ViewBindings.findChildViewById(rootView, id);
      if (restingStateTipTv == null) {
        break missingId;
      }

      id = R.id.restingStateTv;
      TextView restingStateTv = ViewBindings.findChildViewById(rootView, id);
      if (restingStateTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting to ScrollView throws ClassCastException if bind was given a root of another type.
      // This happens only after all seven children have been found.
      return new DialogMeasureStateBinding((ScrollView) rootView, normalStateCv, normalStateTipTv,
          normalStateTv, restingStateCv, restingStateTipTv, restingStateTv, titleTv);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name; an
    // unknown id would make it throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
