/*
 * Binds the main screen's tab bar into its mainTabHost field, searching from the decor view by
 * default, and unbind releases the field and the held screen exactly once; calling it again throws
 * IllegalStateException.
 */
package com.torravel.foreign.main.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravel.foreign.main.widget.MainTabHost;
import com.dravanex.welmenix.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;
  
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;
    // Being a required lookup, a missing mainTabHost id or a view of another type fails here
    // rather than later.
    target.mainTabHost = Utils.findRequiredViewAsType(source, R.id.mainTabHost, "field 'mainTabHost'", MainTabHost.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target != null) {
      // Nulling target before clearing the field turns any repeat call into the exception below.
      this.target = null;
      target.mainTabHost = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
