/*
 * Butter Knife view binding for SetAthleteModeActivity. The constructor looks up each annotated
 * view by id and assigns it to the activity's fields. It also wires the learn-more view's click to
 * the activity's onClick. unbind releases all of these and may run only once per binding.
 */
package com.torravel.foreign.user.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.switchbutton.XSwitchButton;
import com.torravel.foreign.titlebar.TitleBar;
import com.dravanex.welmenix.R;

public class SetAthleteModeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SetAthleteModeActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View learnMoreView;

  @UiThread
  public SetAthleteModeActivity_ViewBinding(SetAthleteModeActivity target) {
    // Uses the window's decor view as the root for the id lookups, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    SetAthleteModeActivity target = this.target;
    // A second unbind fails here instead of clearing fields on a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.athleteSb = null;
    target.desc1 = null;
    target.matchingDesc1 = null;
    target.matchingDesc2 = null;
    target.matchingDesc3 = null;
    target.desc2 = null;
    target.desc3 = null;
    target.learnMoreTv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
  }

  @UiThread
  public SetAthleteModeActivity_ViewBinding(final SetAthleteModeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.athleteSb = Utils.findRequiredViewAsType(source, R.id.athleteSb, "field 'athleteSb'", XSwitchButton.class);
    target.desc1 = Utils.findRequiredViewAsType(source, R.id.desc1, "field 'desc1'", TextView.class);
    target.matchingDesc1 = Utils.findRequiredViewAsType(source, R.id.matching_desc1, "field 'matchingDesc1'", TextView.class);
    target.matchingDesc2 = Utils.findRequiredViewAsType(source, R.id.matching_desc2, "field 'matchingDesc2'", TextView.class);
    target.matchingDesc3 = Utils.findRequiredViewAsType(source, R.id.matching_desc3, "field 'matchingDesc3'", TextView.class);
    target.desc2 = Utils.findRequiredViewAsType(source, R.id.desc2, "field 'desc2'", TextView.class);
    target.desc3 = Utils.findRequiredViewAsType(source, R.id.desc3, "field 'desc3'", TextView.class);
    // This view is looked up once and then used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.learnMoreTv, "field 'learnMoreTv' and method 'onClick'");
    target.learnMoreTv = Utils.castView(view, R.id.learnMoreTv, "field 'learnMoreTv'", TextView.class);
    learnMoreView = view;
    // Butter Knife's debouncing listener ignores a click that comes right after another, so a
    // quick double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
