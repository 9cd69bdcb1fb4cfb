/*
 * Binds the views of the layout_scan_box layout to typed final fields. inflate builds the tree
 * without attaching it, optionally adds it to a parent, then calls bind. bind looks up eighteen
 * children in a fixed order and constructs the binding only if every one is found; otherwise it
 * throws naming the first absent id. Every public field is therefore non-null once a binding
 * exists.
 */
package com.dravanex.foodiet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.foodiet.R;

/**
 * Implements ViewBinding so callers reach the layout's root LinearLayout through getRoot.
 */
public final class LayoutScanBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomMaskFl;

  @NonNull
  public final View bottomMaskLineView;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final RelativeLayout inputRl;

  @NonNull
  public final View leftMaskLineView;

  @NonNull
  public final View leftMaskView;

  @NonNull
  public final View rightMaskLineView;

  @NonNull
  public final View rightMaskView;

  @NonNull
  public final FrameLayout scanAreaFl;

  /**
   * Not found by id like the other fields: it is the root itself, cast in bind.
   */
  @NonNull
  public final LinearLayout scanBoxLl;

  @NonNull
  public final ImageView scanLineIv;

  @NonNull
  public final FrameLayout searchFl;

  @NonNull
  public final FrameLayout searchGroupFl;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final ImageView searchLabelIv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final FrameLayout topMaskFl;

  @NonNull
  public final View topMaskLineView;

  /**
   * The only editable input among the bound views; like every field here it is assigned once in
   * the constructor and never changes.
   */
  @NonNull
  public final EditText upcEt;

  /**
   * Private, so instances come only from bind, directly or via inflate; parameter order must match
   * the call in bind, because several parameters share the View type and a swap would still
   * compile.
   */
  private LayoutScanBoxBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomMaskFl,
      @NonNull View bottomMaskLineView, @NonNull ImageView clearIv, @NonNull RelativeLayout inputRl,
      @NonNull View leftMaskLineView, @NonNull View leftMaskView, @NonNull View rightMaskLineView,
      @NonNull View rightMaskView, @NonNull FrameLayout scanAreaFl,
      @NonNull LinearLayout scanBoxLl, @NonNull ImageView scanLineIv, @NonNull FrameLayout searchFl,
      @NonNull FrameLayout searchGroupFl, @NonNull ImageView searchIv,
      @NonNull ImageView searchLabelIv, @NonNull TextView tipTv, @NonNull FrameLayout topMaskFl,
      @NonNull View topMaskLineView, @NonNull EditText upcEt) {
    this.rootView = rootView;
    this.bottomMaskFl = bottomMaskFl;
    this.bottomMaskLineView = bottomMaskLineView;
    this.clearIv = clearIv;
    this.inputRl = inputRl;
    this.leftMaskLineView = leftMaskLineView;
    this.leftMaskView = leftMaskView;
    this.rightMaskLineView = rightMaskLineView;
    this.rightMaskView = rightMaskView;
    this.scanAreaFl = scanAreaFl;
    this.scanBoxLl = scanBoxLl;
    this.scanLineIv = scanLineIv;
    this.searchFl = searchFl;
    this.searchGroupFl = searchGroupFl;
    this.searchIv = searchIv;
    this.searchLabelIv = searchLabelIv;
    this.tipTv = tipTv;
    this.topMaskFl = topMaskFl;
    this.topMaskLineView = topMaskLineView;
    this.upcEt = upcEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to root, while false keeps inflate returning the
    // layout root itself; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_scan_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the same lookups run whether or not the view is
    // attached.
    return bind(root);
  }

  @NonNull
  public static LayoutScanBoxBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; on failure it is the id reported.
    int id;
    // Labelled block: any failed lookup breaks here, skipping the return, so the first missing id
    // in this order is the one reported even if later ones are missing too.
    missingId: {
      id = R.id.bottomMaskFl;
      FrameLayout bottomMaskFl = ViewBindings.findChildViewById(rootView, id);
      if (bottomMaskFl == null) {
        break missingId;
      }

      id = R.id.bottomMaskLineView;
      View bottomMaskLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMaskLineView == null) {
        break missingId;
      }

      id = R.id.clearIv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.inputRl;
      RelativeLayout inputRl = ViewBindings.findChildViewById(rootView, id);
      if (inputRl == null) {
        break missingId;
      }

      id = R.id.leftMaskLineView;
      View leftMaskLineView = ViewBindings.findChildViewById(rootView, id);
      if (leftMaskLineView == null) {
        break missingId;
      }

      id = R.id.leftMaskView;
      View leftMaskView = ViewBindings.findChildViewById(rootView, id);
      if (leftMaskView == null) {
        break missingId;
      }

      id = R.id.rightMaskLineView;
      View rightMaskLineView = ViewBindings.findChildViewById(rootView, id);
      if (rightMaskLineView == null) {
        break missingId;
      }

      id = R.id.rightMaskView;
      View rightMaskView = ViewBindings.findChildViewById(rootView, id);
      if (rightMaskView == null) {
        break missingId;
      }

      id = R.id.scanAreaFl;
      FrameLayout scanAreaFl = ViewBindings.findChildViewById(rootView, id);
      if (scanAreaFl == null) {
        break missingId;
      }

      // scanBoxLl is the root view itself, so no lookup can fail for it; a root of another type
      // throws ClassCastException rather than the missing-view error.
      LinearLayout scanBoxLl = (LinearLayout) rootView;

      id = R.id.scanLineIv;
      ImageView scanLineIv = ViewBindings.findChildViewById(rootView, id);
      if (scanLineIv == null) {
        break missingId;
      }

      id = R.id.searchFl;
      FrameLayout searchFl = ViewBindings.findChildViewById(rootView, id);
      if (searchFl == null) {
        break missingId;
      }

      id = R.id.searchGroupFl;
      FrameLayout searchGroupFl = ViewBindings.findChildViewById(rootView, id);
      if (searchGroupFl == null) {
        break missingId;
      }

      id = R.id.searchIv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.searchLabelIv;
      ImageView searchLabelIv = ViewBindings.findChildViewById(rootView, id);
      if (searchLabelIv == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.topMaskFl;
      FrameLayout topMaskFl = ViewBindings.findChildViewById(rootView, id);
      if (topMaskFl == null) {
        break missingId;
      }

      id = R.id.topMaskLineView;
      View topMaskLineView = ViewBindings.findChildViewById(rootView, id);
      if (topMaskLineView == null) {
        break missingId;
      }

      // Last lookup; upcEt is checked after all earlier views, so its absence is reported only
      // when those are all present.
      id = R.id.upcEt;
      EditText upcEt = ViewBindings.findChildViewById(rootView, id);
      if (upcEt == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and scanBoxLl, matching the constructor's first and
      // eleventh parameters.
      return new LayoutScanBoxBinding((LinearLayout) rootView, bottomMaskFl, bottomMaskLineView,
          clearIv, inputRl, leftMaskLineView, leftMaskView, rightMaskLineView, rightMaskView,
          scanAreaFl, scanBoxLl, scanLineIv, searchFl, searchGroupFl, searchIv, searchLabelIv, tipTv,
          topMaskFl, topMaskLineView, upcEt);
    }
    // The resource name gives the message a readable id; the exception type is
    // NullPointerException, so callers catching that type see this failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
