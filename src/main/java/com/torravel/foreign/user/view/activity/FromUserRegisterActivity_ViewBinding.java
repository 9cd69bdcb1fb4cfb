/*
 * Binds FromUserRegisterActivity's annotated view fields by id from a root view and routes the
 * register button's clicks to onClickRegister. unbind clears those references and may run only
 * once. The one-argument constructor uses the window's decor view as the root, so it has to run
 * after the activity's layout has been set.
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

public class FromUserRegisterActivity_ViewBinding implements Unbinder {
  private FromUserRegisterActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View registerBtnView;

  @UiThread
  public FromUserRegisterActivity_ViewBinding(FromUserRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FromUserRegisterActivity_ViewBinding(final FromUserRegisterActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the root view or the
    // view has a different type.
    target.emailAddressEt = Utils.findRequiredViewAsType(source, R.id.emailAddressEt, "field 'emailAddressEt'", EditTextWithClear.class);
    target.registerPwdEt = Utils.findRequiredViewAsType(source, R.id.registerPwdEt, "field 'registerPwdEt'", EditTextWithClear.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditTextWithClear.class);
    target.registerUsernameEt = Utils.findRequiredViewAsType(source, R.id.registerUsernameEt, "field 'registerUsernameEt'", EditTextWithClear.class);
    View view;
    view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onClickRegister'");
    target.registerBtn = Utils.castView(view, R.id.registerBtn, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one another, so a
    // rapid double tap triggers a single registration attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    target.registerPwdImg = Utils.findRequiredViewAsType(source, R.id.registerPwdImg, "field 'registerPwdImg'", ImageView.class);
    target.confirmPasswordImg = Utils.findRequiredViewAsType(source, R.id.confirmPasswordImg, "field 'confirmPasswordImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FromUserRegisterActivity target = this.target;
    // A second unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailAddressEt = null;
    target.registerPwdEt = null;
    target.confirmPassword = null;
    target.registerUsernameEt = null;
    target.registerBtn = null;
    target.registerPwdImg = null;
    target.confirmPasswordImg = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
