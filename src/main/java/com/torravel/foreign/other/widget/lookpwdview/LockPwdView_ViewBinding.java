/*
 * ButterKnife binding for LockPwdView. The constructor looks up five child views by id in source
 * and writes them into the target's fields. unbind clears those fields and the stored target.
 */
package com.torravel.foreign.other.widget.lookpwdview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class LockPwdView_ViewBinding implements Unbinder {
  private LockPwdView target;

  @UiThread
  public LockPwdView_ViewBinding(LockPwdView target) {
    // LockPwdView is itself the root that holds its children, so it serves as both target and
    // source.
    this(target, target);
  }

  @UiThread
  public LockPwdView_ViewBinding(LockPwdView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type. The description string names
    // the field in that error.
    target.text = Utils.findRequiredViewAsType(source, R.id.lockPwdText, "field 'text'", LockPwdTextView.class);
    target.keybooard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keybooard'", LockPwdKeyboard.class);
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottomTextView, "field 'bottomText'", TextView.class);
    target.forgetText = Utils.findRequiredViewAsType(source, R.id.forgetTextView, "field 'forgetText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockPwdView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.keybooard = null;
    target.topTextView = null;
    target.bottomText = null;
    target.forgetText = null;
  }
}
