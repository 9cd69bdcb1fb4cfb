/*
 * Butter Knife binding for ChangePwdActivity. The constructor fills the two password fields, the
 * confirm button and the two eye-icon views, and routes debounced button clicks to
 * onClickForgetPwdConfirm. The eye-icon click handlers are set in the activity's initViews, not
 * here. unbind nulls all five fields and detaches the button listener, and throws if called again.
 */
package com.torravel.foreign.user.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View forgetPwdConfirmBtnView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // The single-argument form searches the decor view, so setContentView must already have run or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.newPwdEt, "field 'newPwdEt'", EditText.class);
    target.sureNewPwdEt = Utils.findRequiredViewAsType(source, R.id.sureNewPwdEt, "field 'sureNewPwdEt'", EditText.class);
    // The lookup is done as a plain View so the reference can be both cast into
    // forgetPwdConfirmBtn and kept in forgetPwdConfirmBtnView for unbinding.
    view = Utils.findRequiredView(source, R.id.forgetPwdConfirmBtn, "field 'forgetPwdConfirmBtn' and method 'onClickForgetPwdConfirm'");
    target.forgetPwdConfirmBtn = Utils.castView(view, R.id.forgetPwdConfirmBtn, "field 'forgetPwdConfirmBtn'", Button.class);
    forgetPwdConfirmBtnView = view;
    // Rapid repeated taps are collapsed by the debouncing listener, which limits duplicate
    // changePassword calls from double clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPwdConfirm();
      }
    });
    // The image views are bound after the listener is set; every lookup is required, so a missing
    // id in the layout fails construction at that point.
    target.newPasswordImg = Utils.findRequiredViewAsType(source, R.id.newPasswordImg, "field 'newPasswordImg'", ImageView.class);
    target.surePasswordImg = Utils.findRequiredViewAsType(source, R.id.surePasswordImg, "field 'surePasswordImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Nulling target before clearing the fields ensures a repeated unbind call fails fast rather
    // than working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPwdEt = null;
    target.sureNewPwdEt = null;
    target.forgetPwdConfirmBtn = null;
    target.newPasswordImg = null;
    target.surePasswordImg = null;

    // Only the confirm button carries a listener set by this class, so it is the only view whose
    // listener is cleared here; the eye-icon listeners set by the activity are left as they are.
    forgetPwdConfirmBtnView.setOnClickListener(null);
    forgetPwdConfirmBtnView = null;
  }
}
