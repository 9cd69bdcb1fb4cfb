/*
 * Binds WeighRemindActivity's seven annotated view fields by id from a root view. It sends the
 * three tap areas to onClickTimeOne, onClickTimeTwo and onClickTimeThree through
 * DebouncingOnClickListener. Each lookup is required, so a missing id or a wrong view type fails
 * while the binding is built. The tap views are kept so that unbind can detach their listeners;
 * unbind also clears the activity's view fields and may run only once.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.switchbutton.SwitchButton;
import com.dravanex.welmenix.R;

public class WeighRemindActivity_ViewBinding implements Unbinder {
  private WeighRemindActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View oneView;

  private View twoView;

  private View threeView;

  @UiThread
  public WeighRemindActivity_ViewBinding(WeighRemindActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeighRemindActivity_ViewBinding(final WeighRemindActivity target, View source) {
    this.target = target;

    View view;
    target.timeOne = Utils.findRequiredViewAsType(source, R.id.showTimeTv1, "field 'timeOne'", TextView.class);
    target.timeTwo = Utils.findRequiredViewAsType(source, R.id.showTimeTv2, "field 'timeTwo'", TextView.class);
    target.timeThree = Utils.findRequiredViewAsType(source, R.id.showTimeTv3, "field 'timeThree'", TextView.class);
    target.switchOne = Utils.findRequiredViewAsType(source, R.id.switchButton1, "field 'switchOne'", SwitchButton.class);
    target.switchTwo = Utils.findRequiredViewAsType(source, R.id.switchButton2, "field 'switchTwo'", SwitchButton.class);
    target.switchThree = Utils.findRequiredViewAsType(source, R.id.switchButton3, "field 'switchThree'", SwitchButton.class);
    target.tv_weigh_remind = Utils.findRequiredViewAsType(source, R.id.tv_weigh_remind, "field 'tv_weigh_remind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onClickOne, "method 'onClickTimeOne'");
    oneView = view;
    // Debouncing keeps a quick double tap from running the handler twice, which would open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.onClickTwo, "method 'onClickTimeTwo'");
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.onClickThree, "method 'onClickTimeThree'");
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeThree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeighRemindActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeOne = null;
    target.timeTwo = null;
    target.timeThree = null;
    target.switchOne = null;
    target.switchTwo = null;
    target.switchThree = null;
    target.tv_weigh_remind = null;

    // Clearing the listeners drops their references to the activity.
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
  }
}
