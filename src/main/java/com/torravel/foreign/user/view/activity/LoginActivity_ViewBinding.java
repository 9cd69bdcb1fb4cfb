package com.torravel.foreign.user.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.dravanex.welmenix.R;

/**
 * This binds LoginActivity's views by id and routes their clicks to its methods; unbind reverses
 * all of it.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View loginBtnView;

  private View useRegisterBtnView;

  private View useRegisterTvView;

  private View remindPsdLayView;

  private View facebookIvView;

  private View feedBackView;

  private View forgetPwdTvView;

  private View iv_google_sign_inView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the decor view searches the whole window's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is absent or the view has another type, so layout
    // and field must match.
    target.loginEmailAddressEt = Utils.findRequiredViewAsType(source, R.id.loginEmailAddressEt, "field 'loginEmailAddressEt'", EditTextWithClear.class);
    target.loginPasswordEt = Utils.findRequiredViewAsType(source, R.id.loginPasswordEt, "field 'loginPasswordEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClickLoginBtn'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The debouncing listener drops a tap that comes before the main thread's next pass, across
    // all such listeners. A double tap therefore triggers one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookIv, "field 'facebookIv' and method 'onClickFacebookIv'");
    target.facebookIv = Utils.castView(view, R.id.facebookIv, "field 'facebookIv'", ImageView.class);
    facebookIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebookIv();
      }
    });
    // These fields are only bound and get no click handler.
    target.backgroundRly = Utils.findRequiredViewAsType(source, R.id.backgroundRly, "field 'backgroundRly'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.remindPsdLay, "field 'remindPsdLay' and method 'onClickRemindPsdLay'");
    target.remindPsdLay = Utils.castView(view, R.id.remindPsdLay, "field 'remindPsdLay'", LinearLayout.class);
    remindPsdLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemindPsdLay();
      }
    });
    target.remindCheckIv = Utils.findRequiredViewAsType(source, R.id.remindCheckIv, "field 'remindCheckIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.useRegisterTv, "field 'useRegisterTv' and method 'onClickRegisterTv'");
    target.useRegisterTv = Utils.castView(view, R.id.useRegisterTv, "field 'useRegisterTv'", TextView.class);
    useRegisterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegisterTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPwdTv, "field 'forgetPwdTv' and method 'onClickForgetPwdTv'");
    target.forgetPwdTv = Utils.castView(view, R.id.forgetPwdTv, "field 'forgetPwdTv'", TextView.class);
    forgetPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPwdTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedBack, "field 'feedBack' and method 'onClickFeedBackTv'");
    target.feedBack = Utils.castView(view, R.id.feedBack, "field 'feedBack'", TextView.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedBackTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.useRegisterBtn, "field 'useRegisterBtn' and method 'onClickRegisterBtn'");
    target.useRegisterBtn = Utils.castView(view, R.id.useRegisterBtn, "field 'useRegisterBtn'", TextView.class);
    useRegisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegisterBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google_sign_in, "field 'iv_google_sign_in' and method 'onClickGoogleIv'");
    target.iv_google_sign_in = Utils.castView(view, R.id.iv_google_sign_in, "field 'iv_google_sign_in'", ImageView.class);
    iv_google_sign_inView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoogleIv();
      }
    });
    target.passwordImg = Utils.findRequiredViewAsType(source, R.id.passwordImg, "field 'passwordImg'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.loginEmailAddressEt = null;
    target.loginPasswordEt = null;
    target.loginBtn = null;
    target.facebookIv = null;
    target.backgroundRly = null;
    target.remindPsdLay = null;
    target.remindCheckIv = null;
    target.useRegisterTv = null;
    target.forgetPwdTv = null;
    target.feedBack = null;
    target.useRegisterBtn = null;
    target.iv_google_sign_in = null;
    target.passwordImg = null;

    // The listeners capture target, so removing them keeps the views from holding the activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    useRegisterBtnView.setOnClickListener(null);
    useRegisterBtnView = null;
    useRegisterTvView.setOnClickListener(null);
    useRegisterTvView = null;
    remindPsdLayView.setOnClickListener(null);
    remindPsdLayView = null;
    facebookIvView.setOnClickListener(null);
    facebookIvView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    forgetPwdTvView.setOnClickListener(null);
    forgetPwdTvView = null;
    iv_google_sign_inView.setOnClickListener(null);
    iv_google_sign_inView = null;
  }
}
