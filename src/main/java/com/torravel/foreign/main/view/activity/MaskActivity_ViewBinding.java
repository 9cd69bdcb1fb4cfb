/*
 * Binds the mask screen's root view group into its rootView field from the decor view by default,
 * and unbind releases the field and the held screen once, throwing IllegalStateException on any
 * later call.
 */
package com.torravel.foreign.main.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class MaskActivity_ViewBinding implements Unbinder {
  private MaskActivity target;
  
  @UiThread
  public MaskActivity_ViewBinding(MaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public MaskActivity_ViewBinding(MaskActivity target, View source) {
    this.target = target;
    // Required lookup: without a ViewGroup under this id, binding fails at once instead of leaving
    // rootView null.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    MaskActivity target = this.target;
    if (target != null) {
      this.target = null;
      target.rootView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
