/*
 * Butter Knife binding for the change-password screen: the constructor finds each required view
 * under the source root, stores it in the activity's matching field and routes clicks on the
 * update button to onConfirmClick. unbind undoes this once and throws on a second call. The eye
 * icons get only their fields here; their click listeners are set by the activity itself.
 */
package com.torravel.foreign.user.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.dravanex.welmenix.R;

public class ModifyUserPwdActivity_ViewBinding implements Unbinder {
  private ModifyUserPwdActivity target;

  /**
   * Kept only so unbind can remove the button's listener after the activity's field is cleared.
   */
  private View upDatePwdBtnView;

  @UiThread
  public ModifyUserPwdActivity_ViewBinding(ModifyUserPwdActivity target) {
    // The activity form binds against the window's decor view, so every id is looked up in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserPwdActivity_ViewBinding(final ModifyUserPwdActivity target, View source) {
    this.target = target;

    View view;
    target.oldPwdEd = Utils.findRequiredViewAsType(source, R.id.oldPwd, "field 'oldPwdEd'", EditTextWithClear.class);
    target.newPwdEd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwdEd'", EditTextWithClear.class);
    target.confirmNewPwd = Utils.findRequiredViewAsType(source, R.id.confirmNewPwd, "field 'confirmNewPwd'", EditTextWithClear.class);
    // Looked up as a plain View first because it serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.upDatePwdBtn, "field 'upDatePwdBtn' and method 'onConfirmClick'");
    target.upDatePwdBtn = Utils.castView(view, R.id.upDatePwdBtn, "field 'upDatePwdBtn'", Button.class);
    upDatePwdBtnView = view;
    // The debouncing listener drops clicks that come right after one just handled, so a quick
    // double tap runs onConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    target.oldPasswordImg = Utils.findRequiredViewAsType(source, R.id.oldPasswordImg, "field 'oldPasswordImg'", ImageView.class);
    target.newPasswordImg = Utils.findRequiredViewAsType(source, R.id.newPasswordImg, "field 'newPasswordImg'", ImageView.class);
    target.confirmNewPwdImg = Utils.findRequiredViewAsType(source, R.id.confirmNewPwdImg, "field 'confirmNewPwdImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserPwdActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEd = null;
    target.newPwdEd = null;
    target.confirmNewPwd = null;
    target.upDatePwdBtn = null;
    target.oldPasswordImg = null;
    target.newPasswordImg = null;
    target.confirmNewPwdImg = null;

    upDatePwdBtnView.setOnClickListener(null);
    upDatePwdBtnView = null;
  }
}
