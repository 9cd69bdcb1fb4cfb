package com.torravel.foreign.user.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.dravanex.welmenix.R;

/**
 * Binds UserRegisterActivity's views and click handlers. As on the edit screen, a missing id or a
 * wrong view type makes the constructor throw.
 */
public class UserRegisterActivity_ViewBinding implements Unbinder {
  private UserRegisterActivity target;

  /**
   * Kept for unbind, which takes each listener off. There are ten fields here for the ten
   * clickable views bound below.
   */
  private View nextBtnView;

  private View facebookIvView;

  private View loginTvView;

  private View touristModeTvView;

  private View terms_of_userView;

  private View privacy_policyView;

  private View feedBackView;

  private View iv_google_sign_inView;

  private View defaultAreaCodeTvView;

  private View tv_privacy_policyView;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // Uses the decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    // terms_of_user, privacy_policy and tv_privacy_policy each call their own handler. Renaming a
    // handler on the activity means changing both the call and the message string here.
    view = Utils.findRequiredView(source, R.id.terms_of_user, "field 'termsOfUser' and method 'onClickTermsOfUserTv'");
    target.termsOfUser = Utils.castView(view, R.id.terms_of_user, "field 'termsOfUser'", TextView.class);
    terms_of_userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTermsOfUserTv();
      }
    });
    // Views without a handler are only assigned to the activity, not kept.
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onClickPrivacyPolicyTv'");
    target.privacyPolicy = Utils.castView(view, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
    privacy_policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicyTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClickNext'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The debounce drops a second tap on next before the first one is handled, so the handler runs
    // once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.facebookIv, "field 'facebookIv' and method 'onClickFacebookIv'");
    target.facebookIv = Utils.castView(view, R.id.facebookIv, "field 'facebookIv'", ImageView.class);
    facebookIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebookIv();
      }
    });
    target.loginTvLayout = Utils.findRequiredViewAsType(source, R.id.loginTvLayout, "field 'loginTvLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onClickLogin'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    target.passwordImg = Utils.findRequiredViewAsType(source, R.id.passwordImg, "field 'passwordImg'", ImageView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditTextWithClear.class);
    target.surePwdImg = Utils.findRequiredViewAsType(source, R.id.surePwdImg, "field 'surePwdImg'", ImageView.class);
    target.surePwdEt = Utils.findRequiredViewAsType(source, R.id.surePwdEt, "field 'surePwdEt'", EditTextWithClear.class);
    target.privacyPolicyLayout = Utils.findRequiredViewAsType(source, R.id.privacy_policy_layout, "field 'privacyPolicyLayout'", LinearLayout.class);
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.PhoneNumberLayout, "field 'phoneNumberLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.defaultAreaCodeTv, "field 'defaultAreaCodeTv' and method 'onClickDefaultAreaCodeTv'");
    target.defaultAreaCodeTv = Utils.castView(view, R.id.defaultAreaCodeTv, "field 'defaultAreaCodeTv'", TextView.class);
    defaultAreaCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDefaultAreaCodeTv();
      }
    });
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phoneNumberEt, "field 'phoneNumberEt'", EditTextWithClear.class);
    target.privacyPolicyLly = Utils.findRequiredViewAsType(source, R.id.PrivacyPolicy_Lly, "field 'privacyPolicyLly'", LinearLayout.class);
    target.checkPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.check_PrivacyPolicy, "field 'checkPrivacyPolicy'", CheckBox.class);
    // Calls onClickYolanda, which the activity must declare under that exact name.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClickYolanda'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    tv_privacy_policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYolanda();
      }
    });
    // The field is tvTouristMode while the id is touristModeTv. The message string uses the field
    // name.
    view = Utils.findRequiredView(source, R.id.touristModeTv, "field 'tvTouristMode' and method 'onClickTouristModeTv'");
    target.tvTouristMode = Utils.castView(view, R.id.touristModeTv, "field 'tvTouristMode'", TextView.class);
    touristModeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTouristModeTv();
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
    // The field keeps the underscore name iv_google_sign_in, the same as on the activity.
    view = Utils.findRequiredView(source, R.id.iv_google_sign_in, "field 'iv_google_sign_in' and method 'onClickGoogleIv'");
    target.iv_google_sign_in = Utils.castView(view, R.id.iv_google_sign_in, "field 'iv_google_sign_in'", ImageView.class);
    iv_google_sign_inView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoogleIv();
      }
    });
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'checkLayout'", LinearLayout.class);
    target.phoneNumberHintLayout = Utils.findRequiredViewAsType(source, R.id.phoneNumberHintLayout, "field 'phoneNumberHintLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    // Unbinding twice throws. The target is dropped before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, and touching them throws
    // NullPointerException.
    target.termsOfUser = null;
    target.ivAgree = null;
    target.privacyPolicy = null;
    target.nextBtn = null;
    target.emailEt = null;
    target.facebookIv = null;
    target.loginTvLayout = null;
    target.loginTv = null;
    target.passwordImg = null;
    target.passwordEt = null;
    target.surePwdImg = null;
    target.surePwdEt = null;
    target.privacyPolicyLayout = null;
    target.phoneNumberLayout = null;
    target.defaultAreaCodeTv = null;
    target.phoneNumberEt = null;
    target.privacyPolicyLly = null;
    target.checkPrivacyPolicy = null;
    target.tvPrivacyPolicy = null;
    target.tvTouristMode = null;
    target.feedBack = null;
    target.iv_google_sign_in = null;
    target.checkLayout = null;
    target.phoneNumberHintLayout = null;

    // Every kept view loses its listener here, so no click reaches the activity after unbind. Add
    // any new clickable view to this list.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    facebookIvView.setOnClickListener(null);
    facebookIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    touristModeTvView.setOnClickListener(null);
    touristModeTvView = null;
    terms_of_userView.setOnClickListener(null);
    terms_of_userView = null;
    privacy_policyView.setOnClickListener(null);
    privacy_policyView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    iv_google_sign_inView.setOnClickListener(null);
    iv_google_sign_inView = null;
    defaultAreaCodeTvView.setOnClickListener(null);
    defaultAreaCodeTvView = null;
    tv_privacy_policyView.setOnClickListener(null);
    tv_privacy_policyView = null;
  }
}
