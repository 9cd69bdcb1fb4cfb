/*
 * Copies the views of a MainTabHost out of a view tree into the host's fields, looking each one up
 * by resource id, and nulls those fields again on unbind. The one-argument constructor searches
 * the host itself, so the host's layout must already contain all seventeen ids when that
 * constructor runs. Both constructors are meant for the UI thread, and unbind may run only once
 * per binding.
 */
package com.torravel.foreign.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class MainTabHost_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the host; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private MainTabHost target;

  @UiThread
  public MainTabHost_ViewBinding(MainTabHost target) {
    // Uses the host as both the target and the root to search, which works only because
    // MainTabHost is itself a View.
    this(target, target);
  }

  @UiThread
  public MainTabHost_ViewBinding(MainTabHost target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view is not of the requested
    // class, and the quoted field name labels that error. A layout change that drops any one of
    // these ids therefore fails here instead of leaving a null field.
    target.measureIv = Utils.findRequiredViewAsType(source, R.id.measureIv, "field 'measureIv'", ImageView.class);
    target.measureTv = Utils.findRequiredViewAsType(source, R.id.measureTv, "field 'measureTv'", TextView.class);
    target.measureRly = Utils.findRequiredViewAsType(source, R.id.measureRly, "field 'measureRly'", RelativeLayout.class);
    target.serviceIv = Utils.findRequiredViewAsType(source, R.id.serviceIv, "field 'serviceIv'", ImageView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.serviceTv, "field 'serviceTv'", TextView.class);
    target.serviceRly = Utils.findRequiredViewAsType(source, R.id.serviceRly, "field 'serviceRly'", RelativeLayout.class);
    target.productIv = Utils.findRequiredViewAsType(source, R.id.productIv, "field 'productIv'", ImageView.class);
    target.productTv = Utils.findRequiredViewAsType(source, R.id.productTv, "field 'productTv'", TextView.class);
    target.productRly = Utils.findRequiredViewAsType(source, R.id.productRly, "field 'productRly'", RelativeLayout.class);
    target.userIv = Utils.findRequiredViewAsType(source, R.id.userIv, "field 'userIv'", ImageView.class);
    target.userTv = Utils.findRequiredViewAsType(source, R.id.userTv, "field 'userTv'", TextView.class);
    target.userRly = Utils.findRequiredViewAsType(source, R.id.userRly, "field 'userRly'", RelativeLayout.class);
    target.braceletRly = Utils.findRequiredViewAsType(source, R.id.braceletRly, "field 'braceletRly'", RelativeLayout.class);
    target.braceletIv = Utils.findRequiredViewAsType(source, R.id.braceletIv, "field 'braceletIv'", ImageView.class);
    target.braceletTv = Utils.findRequiredViewAsType(source, R.id.braceletTv, "field 'braceletTv'", TextView.class);
    target.mineRedDot = Utils.findRequiredViewAsType(source, R.id.mineRedDot, "field 'mineRedDot'", ImageView.class);
    target.productRedDot = Utils.findRequiredViewAsType(source, R.id.productRedDot, "field 'productRedDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabHost target = this.target;
    // Rejects a second unbind, because the host fields were already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the host's references to the views, so touching any of them
    // after unbind throws NullPointerException.
    target.measureIv = null;
    target.measureTv = null;
    target.measureRly = null;
    target.serviceIv = null;
    target.serviceTv = null;
    target.serviceRly = null;
    target.productIv = null;
    target.productTv = null;
    target.productRly = null;
    target.userIv = null;
    target.userTv = null;
    target.userRly = null;
    target.braceletRly = null;
    target.braceletIv = null;
    target.braceletTv = null;
    target.mineRedDot = null;
    target.productRedDot = null;
  }
}
