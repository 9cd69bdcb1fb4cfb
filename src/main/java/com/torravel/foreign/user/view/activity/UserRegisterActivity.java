/*
 * Runs the sign-up screen: it collects an email, a password typed twice and an optional phone
 * number, checks them in a fixed order, then passes them to RegisterPresenter.register. Facebook
 * and Google sign-in results go to ThirdPartyLoginPresenter.checkThirdPartyAccount. Its answer
 * arrives in onAccountCheckResult, which either logs in directly or opens the account-merge
 * screen. The privacy agreement works in one of two modes chosen by
 * AppConfig.isPrivacyCheckBoxMode: a CheckBox, or a custom toggle kept in
 * privacyPolicyAgreementChecked. Both the submit handler and the social-login buttons read
 * whichever one is active. setupViews must run before any click, because it creates the helpers
 * and presenters the handlers use.
 */
package com.torravel.foreign.user.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torravel.foreign.user.model.UserManager;
import scaleapp.core.module.framework.data.manager.DeviceUpgradeManager;
import app.foundation.core.account.register.RegisterPresenter;
import app.foundation.core.account.contract.view.RegisterView;
import scaleapp.core.module.login.thirdparty.GoogleLoginHelper;
import scaleapp.core.module.login.thirdparty.ThirdPartyLoginPresenter;
import scaleapp.core.module.login.thirdparty.GoogleLoginCallbacks;
import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.base.view.activity.BaseActivity;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.main.view.activity.SyncMeasureGuideActivity;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.torravel.foreign.other.widget.slidebar.Country;
import com.torravel.foreign.system.view.activity.PickCountryActivity;
import com.dravanex.welmenix.R;

/**
 * 修改说明：注册
 */
public class UserRegisterActivity extends BaseActivity implements RegisterView, app.foundation.core.account.login.view.ThirdPartyLoginView {

    @BindView(R.id.terms_of_user)
    TextView termsOfUser;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.nextBtn)
    Button nextBtn;
    @BindView(R.id.emailEt)
    EditTextWithClear emailEt;
    @BindView(R.id.facebookIv)
    ImageView facebookIv;
    @BindView(R.id.loginTvLayout)
    LinearLayout loginTvLayout;
    @BindView(R.id.loginTv)
    TextView loginTv;
    @BindView(R.id.passwordImg)
    ImageView passwordImg;
    @BindView(R.id.passwordEt)
    EditTextWithClear passwordEt;
    @BindView(R.id.surePwdImg)
    ImageView surePwdImg;
    @BindView(R.id.surePwdEt)
    EditTextWithClear surePwdEt;
    @BindView(R.id.privacy_policy_layout)
    LinearLayout privacyPolicyLayout;
    @BindView(R.id.PhoneNumberLayout)
    RelativeLayout phoneNumberLayout;
    @BindView(R.id.defaultAreaCodeTv)
    TextView defaultAreaCodeTv;
    @BindView(R.id.phoneNumberEt)
    EditTextWithClear phoneNumberEt;
    @BindView(R.id.PrivacyPolicy_Lly)
    LinearLayout privacyPolicyLly;
    @BindView(R.id.check_PrivacyPolicy)
    CheckBox checkPrivacyPolicy;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.touristModeTv)
    TextView tvTouristMode;
    @BindView(R.id.feedBack)
    TextView feedBack;

    @BindView(R.id.iv_google_sign_in)
    ImageView iv_google_sign_in;

    @BindView(R.id.check_layout)
    LinearLayout checkLayout;

    @BindView(R.id.phoneNumberHintLayout)
    LinearLayout phoneNumberHintLayout;

    /**
     * Agreement state for non-checkbox mode only. checkLayout clicks flip it, and onClickNext,
     * onClickFacebookIv and onClickGoogleIv read it; in checkbox mode the CheckBox state is read
     * instead.
     */
    private boolean privacyPolicyAgreementChecked = false;

    /**
     * Tracks whether each password field currently shows plain text; starts false to match the
     * masking applied in setupViews.
     */
    private boolean isPasswordShow = false;
    private boolean isSurePwdShow = false;
    /**
     * Created in setupViews and used for the third-party account check and login that follow a
     * Facebook or Google success callback.
     */
    private ThirdPartyLoginPresenter presenter;
    /**
     * Assigned only when both third-party and Google login are enabled; otherwise it stays null
     * and the Google button is hidden.
     */
    private GoogleLoginHelper googleSignIn;
    private UserManager userManager = new UserManager();
    /**
     * Request code for the country picker, matched in onActivityResult to copy the chosen
     * country's code into the area-code view.
     */
    private static final int REQUEST_PICK_COUNTRY = 111;

    /**
     * Created in setupViews whether or not the Facebook button is visible, since onActivityResult
     * reads its callback manager for any unmatched successful result.
     */
    private scaleapp.core.module.login.thirdparty.FacebookLoginHelper facebookManager;

    /**
     * Attached to this activity as its RegisterView in setupViews; onClickNext calls register on
     * it.
     */
    private RegisterPresenter registerPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initThemeColor() {
        // Applies the theme color to the links and wraps the terms and privacy labels in
        // parentheses, so a label string T is shown as "(T)". The title caption is the join string
        // formatted with the app name.
        loginTv.setTextColor(getThemeColor());
        feedBack.setTextColor(getThemeColor());
        termsOfUser.setTextColor(getThemeColor());
        termsOfUser.setText("(" + getResources().getString(R.string.terms_of_use) + ")");
        privacyPolicy.setTextColor(getThemeColor());
        privacyPolicy.setText("(" + getResources().getString(R.string.privacy_policy) + ")");
        String builder = com.torravel.foreign.base.util.StringUtils.format(getResources().getString(R.string.LoginAndRegister_jionYolanda), getResources().getString(R.string.app_name));
        getTitleBar().setCaptionText(builder);
        tvTouristMode.setTextColor(getThemeColor());
        tvPrivacyPolicy.setTextColor(getThemeColor());
    }

    /**
     * 根据勾选状态刷新隐私协议图标
     */
    private void changeCheckState() {
        // The selected icon is tinted with the theme color before display; the normal icon is used
        // untinted.
        if (privacyPolicyAgreementChecked) {
            ivAgree.setImageDrawable(com.torravel.foreign.base.util.DrawableUtils.tintDrawable(this, getThemeColor(), R.drawable.privacy_policy_selected));
        } else {
            ivAgree.setImageDrawable(getResources().getDrawable(R.drawable.privacy_policy_normal));
        }
    }

    //密码图片的点击切换事件
    private void changePasswordVisible() {
        // Flips masking for the password field: if shown, it goes back to dots with the closed-eye
        // icon; if hidden, it is revealed with the open-eye icon. The flag is updated to match.
        if (isPasswordShow) {
            passwordImg.setImageBitmap(loadTintedBitmap(R.drawable.password_close));
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordShow = false;
        } else {
            passwordImg.setImageBitmap(loadTintedBitmap(R.drawable.password_open));
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isPasswordShow = true;

        }
        // Puts the cursor after the last character once the transformation method has changed.
        passwordEt.setSelection(passwordEt.getText().toString().length());
    }

    /**
     * Decodes the drawable afresh on every call and recolors its pixels with the theme color
     * through ImageUtils.replaceColorPix, so the eye icon follows the theme.
     */
    private Bitmap loadTintedBitmap(int resId) {

        Bitmap inPutBitmap = BitmapFactory.decodeResource(getResources(), resId);
        return ImageUtils.replaceColorPix(getThemeColor(), inPutBitmap);
    }

    //确认密码图片的点击切换事件
    private void changeSurePwdVisible() {
        // Same toggle as changePasswordVisible, applied to the confirm-password field and its own
        // flag.
        if (isSurePwdShow) {
            surePwdImg.setImageBitmap(loadTintedBitmap(R.drawable.password_close));
            surePwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isSurePwdShow = false;
        } else {
            surePwdImg.setImageBitmap(loadTintedBitmap(R.drawable.password_open));
            surePwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isSurePwdShow = true;

        }
        surePwdEt.setSelection(surePwdEt.getText().toString().length());
    }

    @Override
    public void onBindAccount(@NonNull String thirdPartyType, @NonNull String openID, @NonNull String openAccount, @NonNull String token) {
    }

    @Override
    public void onMergeAccount(@NonNull String thirdPartyType, @NonNull String openID, @NonNull String openAccount) {
    }

    @Override
    public void navigateAfterLogin() {
        // Marks the user as newly registered before choosing a destination. In guest mode with no
        // completed sync, checkbox mode starts a sync for the current user and then opens the sync
        // guide. Without checkbox mode it opens UpdateWarnActivity with the register type. Every
        // other case goes straight to SyncMeasureGuideActivity with false.
        UserManager.INSTANCE.setNewlyRegistered(true);
        if (AppConfig.isGuestModeEnabled()) {
            if (DeviceUpgradeManager.INSTANCE.isSynced()) {
                navigateTo(SyncMeasureGuideActivity.Companion.createIntent(UserRegisterActivity.this, false));
            } else {
                if (AppConfig.isPrivacyCheckBoxMode()) {
                    DeviceUpgradeManager.INSTANCE.startSync(userManager.getCurrentUser().getUserId(), true, 0);
                    navigateTo(SyncMeasureGuideActivity.Companion.createIntent(UserRegisterActivity.this, false));
                } else {
                    navigateTo(UpdateWarnActivity.getCallIntent(this, UpdateWarnActivity.Companion.getRegisterType()));
                }
            }
        } else {
            navigateTo(SyncMeasureGuideActivity.Companion.createIntent(UserRegisterActivity.this, false));
        }
    }

    @Override
    protected void setupViews() {

        //隐私协议
        if (AppConfig.isPrivacyCheckBoxMode()) {
            privacyPolicyLly.setVisibility(View.VISIBLE);
            privacyPolicyLayout.setVisibility(View.GONE);
        } else {
            privacyPolicyLly.setVisibility(View.GONE);
            privacyPolicyLayout.setVisibility(View.VISIBLE);

            if (AppConfig.isPhoneRegisterEnabled()) {
                phoneNumberLayout.setVisibility(View.VISIBLE);
                phoneNumberHintLayout.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) loginTvLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
                ViewGroup.MarginLayoutParams loginTvParams = (ViewGroup.MarginLayoutParams) loginTv.getLayoutParams();
                loginTvParams.setMargins(0, com.torravel.foreign.base.util.DensityUtils.dpToPx(63.5f), 0, 0);
                loginTv.requestLayout();
                // Keeps the layout's own area-code text when the config supplies none.
                if (!TextUtils.isEmpty(AppConfig.getDefaultAreaCode())) {
                    defaultAreaCodeTv.setText(AppConfig.getDefaultAreaCode());
                }
            } else {
                phoneNumberLayout.setVisibility(View.GONE);
                phoneNumberHintLayout.setVisibility(View.GONE);
            }

            // The toggle is wired only in non-checkbox mode; each tap inverts the flag and redraws
            // the agreement icon.
            checkLayout.setOnClickListener(view -> {
                if (privacyPolicyAgreementChecked) {
                    privacyPolicyAgreementChecked = false;
                } else {
                    privacyPolicyAgreementChecked = true;
                }
                changeCheckState();
            });
        }

        //是否显示Facebook登录
        if (AppConfig.isThirdPartyLoginEnabled() && AppConfig.isFacebookLoginEnabled()) {
            facebookIv.setVisibility(View.VISIBLE);
        } else {
            facebookIv.setVisibility(View.GONE);
        }

        //根据不同主题色更换背景
        nextBtn.setBackground(com.torravel.foreign.base.util.DrawableUtils.getButtonBackground(getThemeColor()));

        facebookManager = new scaleapp.core.module.login.thirdparty.FacebookLoginHelper(this);

        if (AppConfig.isThirdPartyLoginEnabled() && AppConfig.isGoogleLoginEnabled()) {
            iv_google_sign_in.setVisibility(View.VISIBLE);
            googleSignIn = new GoogleLoginHelper(this);

            // The callback is stored on a shared singleton, so onDestroy clears it. It refers to
            // presenter, which is assigned below; that field is read only when the callback fires,
            // not when it is registered.
            GoogleLoginCallbacks.INSTANCE.setCallback(new scaleapp.core.module.login.listener.GoogleLoginListener() {
                @Override
                public void onSuccess(@NonNull String thirdId, @NonNull String account) {
                    // The type string "google" travels through the account check and comes back as
                    // thirdPartyType in onAccountCheckResult.
                    presenter.checkThirdPartyAccount("google", thirdId, account);
                }

                @Override
                public void onWarning(@Nullable String message) {

                }

                @Override
                public void onError(@Nullable String errorMessage) {
                    // Errors are shown as a toast; warnings and cancellation are ignored.
                    ToastUtils.show(UserRegisterActivity.this, errorMessage);

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            iv_google_sign_in.setVisibility(View.GONE);
        }

        presenter = new ThirdPartyLoginPresenter(this);

        facebookManager.setLoginCallback(new scaleapp.core.module.login.thirdparty.FacebookLoginHelper.LoginCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(@NonNull String thirdId, @NonNull String account) {
                // Same flow as the Google callback, tagged "facebook".
                presenter.checkThirdPartyAccount("facebook", thirdId, account);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.show(UserRegisterActivity.this, errorMessage);
            }
        });
        registerPresenter = new RegisterPresenter();
        registerPresenter.attachView(this);

        //默认是保持密码不可见
        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        surePwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordImg.setOnClickListener(view -> changePasswordVisible());
        surePwdImg.setOnClickListener(view -> changeSurePwdVisible());

        //满足条件时展示游客模式引导按钮
        if (AppConfig.isGuestModeEnabled() && !AppConfig.isPrivacyCheckBoxMode()) {
            tvTouristMode.setVisibility(View.VISIBLE);
        }
    }

    //点击下一步事件
    @OnClick(R.id.nextBtn)
    public void onClickNext() {
        // Area code and phone number are read and sent even when the phone layout is hidden.
        String email = emailEt.getText().toString();
        String password = passwordEt.getText().toString();
        String surePassword = surePwdEt.getText().toString();

        String phoneCode = defaultAreaCodeTv.getText().toString();
        String phoneNumber = phoneNumberEt.getText().toString();

        String error = null;

        // The checks run in order and the first failure wins. For example, "abc1" typed in both
        // fields but failing isPasswordValid gives register_password. "abc1" with "abd1" as
        // confirmation, both invalid, skips that check and gives password_format_error. Two valid
        // but different passwords give RegisterViewController_passwordIsSame. The privacy check
        // runs only after all password checks pass.
        if (com.torravel.foreign.base.util.StringUtils.isEmpty(email)) {
            error = getResources().getString(R.string.RegisterViewController_emailIsEmpty);
        } else if (!com.torravel.foreign.base.util.StringUtils.isEmail(email)) {
            error = getResources().getString(R.string.register_email_error);
        } else if (com.torravel.foreign.base.util.StringUtils.isEmpty(password)) {
            error = getResources().getString(R.string.RegisterViewController_passwordIsEmpty);
        } else if (com.torravel.foreign.base.util.StringUtils.isEmpty(surePassword)) {
            error = getResources().getString(R.string.RegisterViewController_confirmPasswordIsEmpty);
        } else if (password.equals(surePassword) && !com.torravel.foreign.base.util.StringUtils.isPasswordValid(password)) {
            error = getResources().getString(R.string.register_password);
        } else if (!com.torravel.foreign.base.util.StringUtils.isEmpty(password) && !com.torravel.foreign.base.util.StringUtils.isPasswordValid(password)) {
            error = getResources().getString(R.string.password_format_error);
        } else if (!password.equals(surePassword)) {
            error = getResources().getString(R.string.RegisterViewController_passwordIsSame);
        } else if (!AppConfig.isPrivacyCheckBoxMode()) {
            if (!privacyPolicyAgreementChecked) {
                error = getString(R.string.please_agree_privacy_policy);
            }
        } else {
            if (!checkPrivacyPolicy.isChecked()) {
                error = getString(R.string.please_agree_privacy_policy);
            }
        }

        if (error != null) {
            ToastUtils.show(this, error);
        } else {
            // A valid form submitted again within a second of the last accepted submit is dropped
            // without a message.
            if (!isDoubleClick()) {
                registerPresenter.register(email, password, phoneCode, phoneNumber, this);
            }
        }
    }


    private long lastClickTime;
    /**
     * Returns true when less than 1000 ms have passed since the last accepted click; only accepted
     * clicks update lastClickTime. Trace: a first click at time T is accepted and recorded, since
     * lastClickTime starts at 0. A click at T+400 is rejected and T stays stored. A click at
     * T+1200 gives a gap of 1200, so it is accepted and recorded. A gap of 0 or less also counts
     * as accepted.
     */
    public boolean isDoubleClick() {

        long time = System.currentTimeMillis();

        long timeD = time - lastClickTime;

        if ( 0 < timeD && timeD < 1000 ) {

            return true;

        }

        lastClickTime = time;

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are routed: the Google request goes to the helper, and the picker
        // result supplies the Parcelable "country". Any other request code goes to the Facebook
        // callback manager when it exists. Non-OK results skip all of these, but super is always
        // called.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == GoogleLoginHelper.REQUEST_CODE) {
                    googleSignIn.handleSignInResult(data);
                } else if (requestCode == REQUEST_PICK_COUNTRY) {
                    Country country = data.getParcelableExtra("country");
                    defaultAreaCodeTv.setText(country.code);
                } else {
                    com.facebook.CallbackManager callbackManager = facebookManager.getCallbackManager();// 返回登录结果
                    if (callbackManager != null) {
                        callbackManager.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.facebookIv)
    public void onClickFacebookIv() {
        // In checkbox mode Facebook login starts without checking the CheckBox; otherwise the
        // custom agreement flag must be set or a toast is shown instead.
        if (AppConfig.isPrivacyCheckBoxMode()) {
            facebookManager.login();// 发起Facebook登录
        } else {
            if (privacyPolicyAgreementChecked) {
                facebookManager.login();// 发起Facebook登录
            } else {
                ToastUtils.show(this, getString(R.string.please_agree_privacy_policy));//请检查隐私协议
            }
        }
    }

    @Override
    @NonNull
    public Context getViewContext() {
        return UserRegisterActivity.this;
    }

    //点击登录按钮
    @OnClick(R.id.loginTv)
    public void onClickLogin() {
        // If a saved version code exists and matches the current one, ignoring case, plain login
        // opens. An empty or different value opens login through the clear-upgrade intent.
        String savedVersionCode = com.torravel.foreign.base.util.sp.SpHelper.INSTANCE.getString("key_version_code", "", 0L);
        boolean isSameVersion = !savedVersionCode.isEmpty() && savedVersionCode.equalsIgnoreCase(scaleapp.core.module.framework.app.info.AppInfo.CURRENT_VERSION_CODE);
        if (isSameVersion) {
            startActivity(LoginActivity.newIntent(this));
        } else {
            startActivity(LoginActivity.newClearUpgradeIntent(this));
        }
    }

    @OnClick(R.id.touristModeTv)
    public void onClickTouristModeTv() {
        startActivity(GdprDescActivity.getStartIntent(this));
    }

    @OnClick(R.id.terms_of_user)
    public void onClickTermsOfUserTv() {
        // Terms and privacy use the same web screen, selected by the index 0 here and 1 in
        // onClickPrivacyPolicyTv.
        startActivity(SingleWebViewActivity.Companion.getCallIntent(this, 0));
    }

    @OnClick(R.id.privacy_policy)
    public void onClickPrivacyPolicyTv() {
        startActivity(SingleWebViewActivity.Companion.getCallIntent(this, 1));
    }

    @OnClick(R.id.feedBack)
    public void onClickFeedBackTv() {
        startActivity(FeedBackTypeActivity.Companion.getCallIntent(this));
    }

    @OnClick(R.id.iv_google_sign_in)
    public void onClickGoogleIv() {
        // Reachable only when the Google button is visible, which is also the only case in which
        // googleSignIn is created. The agreement gating matches onClickFacebookIv.
        if (AppConfig.isPrivacyCheckBoxMode()) {
            googleSignIn.signIn();
        } else {
            if (privacyPolicyAgreementChecked) {
                googleSignIn.signIn();
            } else {
                ToastUtils.show(this, getString(R.string.please_agree_privacy_policy));//请检查隐私协议
            }
        }
    }

    @OnClick(R.id.defaultAreaCodeTv)
    public void onClickDefaultAreaCodeTv() {
        // Started for a result so onActivityResult can fill the area code from the picked country.
        Intent intent = new Intent(this,PickCountryActivity.class);
        startActivityForResult(intent,REQUEST_PICK_COUNTRY);
    }

    @OnClick(R.id.tv_privacy_policy)
    public void onClickYolanda() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    @Override
    public void onAccountCheckResult(@NonNull String account, @NonNull String thirdPartyType, @NonNull String thirdPartyId, boolean noNeedVerified, boolean needVerifyCode) {
        // When no verification is needed, it logs in directly with the returned type and id.
        // Otherwise it opens the merge screen with the verify-code flag and account. The local
        // broadcast is sent in both branches.
        if (noNeedVerified) {
            presenter.loginWithThirdParty(thirdPartyType, thirdPartyId);
        } else {
            // 需要帐号关联
            startActivity(ThirdAccountMergeActivity.getCallIntent(this, thirdPartyType, thirdPartyId, needVerifyCode, account));
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("broadcast_h5_finish"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton Google callback so it no longer holds this activity after it is
        // destroyed.
        GoogleLoginCallbacks.INSTANCE.clear();
    }

    @Override
    public void onThirdPartyLoginCancel() {
    }

    @Override
    public void handleIntent(@NonNull Intent intent) {

    }
}
