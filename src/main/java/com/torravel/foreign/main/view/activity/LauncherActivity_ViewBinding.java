/*
 * Binds the launcher screen's image view into its field, looking it up under the window's decor
 * view unless a root view is given, and unbind clears the field and the held screen; a second
 * unbind throws IllegalStateException.
 */
package com.torravel.foreign.main.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;
  
  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;
    // A required lookup, so a layout without this id fails at bind time instead of leaving the
    // field null.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity target = this.target;
    if (target != null) {
      // Dropping target first is what makes any later unbind reach the exception below.
      this.target = null;
      target.imageView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
