/*
 * Runs the email-and-password login screen and hands credentials to LoginPresenter, which reports
 * back through the LoginView callbacks. On success it saves the remember-password choice and
 * routes to the measure guide or the update warning, depending on the upgrade settings and
 * DeviceUpgradeManager. initViews restores the last account from SpHelper, records the app
 * version, may start an upgrade login, and wires Facebook and Google sign-in. initData relies on
 * the account field set there and restores the remembered password. The remember box's state lives
 * in remindCheckIv's selected flag and is mirrored to "KEY_REMIND_PSD".
 */
package com.torravel.foreign.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import scaleapp.core.module.framework.app.info.AppInfo;
import scaleapp.core.module.framework.data.manager.DeviceUpgradeManager;
import com.torravel.foreign.user.model.UserManager;
import scaleapp.core.module.framework.db.version.AppVersionDao;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.util.StringUtils;
import scaleapp.core.module.login.bind.view.ThirdPartyBindView;
import scaleapp.core.module.login.listener.GoogleLoginListener;
import scaleapp.core.module.login.presenter.LoginPresenter;
import scaleapp.core.module.login.thirdparty.FacebookLoginHelper;
import scaleapp.core.module.login.thirdparty.GoogleLoginCallbacks;
import scaleapp.core.module.login.thirdparty.GoogleLoginHelper;
import scaleapp.core.module.login.thirdparty.ThirdPartyLoginPresenter;
import scaleapp.core.module.login.view.contract.LoginView;
import com.torravel.foreign.base.util.DrawableUtils;
import com.torravel.foreign.base.util.DensityUtils;
import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.base.view.activity.BaseActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.BaseApplication;
import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.main.view.activity.SyncMeasureGuideActivity;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.torravel.foreign.user.widget.LoadingDialog;
import com.dravanex.welmenix.R;

/**
 * Implements LoginView for the presenter's login results and ThirdPartyBindView for third-party
 * results; the bind callbacks further down do nothing here.
 */
public class LoginActivity extends BaseActivity implements LoginView, ThirdPartyBindView {
    @BindView(R.id.loginEmailAddressEt)
    EditTextWithClear loginEmailAddressEt;
    @BindView(R.id.loginPasswordEt)
    EditTextWithClear loginPasswordEt;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.facebookIv)
    ImageView facebookIv;
    @BindView(R.id.backgroundRly)
    ViewGroup backgroundRly;
    @BindView(R.id.remindPsdLay)
    LinearLayout remindPsdLay;
    @BindView(R.id.remindCheckIv)
    ImageView remindCheckIv;
    @BindView(R.id.useRegisterTv)
    TextView useRegisterTv;
    @BindView(R.id.forgetPwdTv)
    TextView forgetPwdTv;
    @BindView(R.id.feedBack)
    TextView feedBack;
    @BindView(R.id.useRegisterBtn)
    TextView useRegisterBtn;
    @BindView(R.id.iv_google_sign_in)
    ImageView iv_google_sign_in;
    @BindView(R.id.passwordImg)
    ImageView passwordImg;
    /**
     * Attached in initViews before any upgradeLogin call, and later receives login requests from
     * the login button.
     */
    LoginPresenter loginPresenter = new LoginPresenter();
    /**
     * Shown before each presenter request and dismissed in onLoginFailed, onLoginSuccess or
     * onDestroy.
     */
    private LoadingDialog loadingDialog;
    /**
     * Used only to read the current user id on the silent-upgrade path; the logged-in flag goes
     * through UserManager.INSTANCE instead.
     */
    private UserManager userManager = new UserManager();
    /**
     * Created in initViews even when the Facebook button is hidden, so onActivityResult can always
     * read its callback manager.
     */
    private FacebookLoginHelper facebookLogin;
    private ThirdPartyLoginPresenter thirdPartyPresenter;
    /**
     * Assigned only when Google sign-in is enabled, which is also the only case where its button
     * is visible.
     */
    private GoogleLoginHelper googleLogin;
    /**
     * Last saved login account, read in initViews; it is an empty string when none was stored, and
     * initData checks it.
     */
    String account;
    /**
     * True while the password field shows plain text; flipped by each tap on passwordImg.
     */
    private boolean passwordVisible = false;

    /**
     * 当记住密码布局与"使用账号注册"控件重叠时，把"使用账号注册"移到记住密码布局的下方
     */
    private void adjustRegisterButtonLayout() {
        // Compares laid-out screen edges, so it is only meaningful after layout. For example, if
        // remindPsdLay ends at x=400 and useRegisterBtn starts at x=380, the two overlap and the
        // button is moved.
        if (remindPsdLay.getRight() >= useRegisterBtn.getLeft()) {
            RelativeLayout.LayoutParams remindPsdLayLayoutParams = (RelativeLayout.LayoutParams) remindPsdLay.getLayoutParams();
            RelativeLayout.LayoutParams useRegisterBtnLayoutParams = (RelativeLayout.LayoutParams) useRegisterBtn.getLayoutParams();
            useRegisterBtnLayoutParams.setMarginEnd(Integer.MIN_VALUE);
            // Dropping the end alignment lets the start margin below decide the horizontal
            // position.
            useRegisterBtnLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            // Start margin is the remember layout's start margin plus the checkbox width plus 5dp,
            // so the button sits indented past the checkbox icon.
            useRegisterBtnLayoutParams.setMarginStart(remindPsdLayLayoutParams.getMarginStart() + remindCheckIv.getWidth() +
                    DensityUtils.dpToPx(5.0F));
            // Adds the button's own height plus 5dp to the remember layout's top margin, pushing
            // it one row lower.
            useRegisterBtnLayoutParams.topMargin = remindPsdLayLayoutParams.topMargin + useRegisterBtn.getHeight() + DensityUtils.dpToPx(5.0F);
            useRegisterBtn.setLayoutParams(useRegisterBtnLayoutParams);
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Decodes the drawable afresh on each call and recolours it with the theme colour through
     * ImageUtils.replaceColorPix; used for the password eye icons.
     */
    private Bitmap decodeTintedBitmap(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        int themeColor = getThemeColor();
        return ImageUtils.replaceColorPix(themeColor, bitmap);
    }

    public static Intent newClearUpgradeIntent(Context context) {
        // The extra makes initViews clear the new-version flag and attempt an upgrade login.
        return new Intent(context, LoginActivity.class).putExtra("key_need_clear_upgrade_data", true);
    }

    /**
     * Receives the current selected state and flips it. True gives an unchecked plain icon; false
     * gives the checked icon, tinted with the theme colour except for white pixels. The caller
     * persists the new state.
     */
    private void updateRemindCheck(boolean selected) {
        if (selected) {
            remindCheckIv.setSelected(false);
            remindCheckIv.setImageResource(R.drawable.icon_nochecked);
        } else {
            remindCheckIv.setSelected(true);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_checked);
            int themeColor = getThemeColor();
            bitmap = ImageUtils.replaceColorPixExceptWhite(bitmap, themeColor);
            remindCheckIv.setImageBitmap(bitmap);
        }
    }

    @Override
    @NonNull
    public Context getViewContext() {
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_login_activity;
    }

    @Override
    protected void initViews() {
        loginPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

        getTitleBar().setTitleText(getContext().getResources().getString(R.string.LoginAndRegister_login));
        // The box starts checked with a tinted icon; initData may uncheck it once the saved
        // settings are read.
        remindCheckIv.setSelected(true);

        loadingDialog = new LoadingDialog(this);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_checked);
        int themeColor = getThemeColor();
        bitmap = ImageUtils.replaceColorPixExceptWhite(bitmap, themeColor);
        remindCheckIv.setImageBitmap(bitmap);
        loginPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //获取上次登录账号的信息
        SpHelper sp = SpHelper.INSTANCE;
        // An empty default means nothing is prefilled. This setText runs before the watcher below
        // is added, so it does not trigger the watcher.
        account = sp.getString("login_account", "", 0L);
        if (StringUtils.isNotEmpty(account)) {
            loginEmailAddressEt.setText(account);
        }

        loginPresenter.attachView(this);


        //获取本地保存的版本号信息
        if (TextUtils.isEmpty(AppInfo.versionName)) {
            LogUtils.logError("KEY_NEED_CLEAR_UPGRADE_DATA--获取版本号信息失败");
            PackageInfo packageInfo = AppInfo.getPackageInfo(this);
            if (packageInfo == null) {
                LogUtils.logError("获取版本号信息失败");
            }
            AppInfo.versionName = (packageInfo != null) ? packageInfo.versionName : "";
        }
        if (!TextUtils.isEmpty(AppInfo.versionName)) {
            new AppVersionDao().saveVersion(AppInfo.versionName);
            LogUtils.logInfo("更新数据库中的APP版本号信息:" + AppInfo.versionName);
        }
        LogUtils.logDebug("LoginActivity", "保存的版本号为-----" + AppInfo.versionName);

        sp.putString("key_version_code", AppInfo.versionName, 0L, 1);

        //检查是否需要清空新版本状态
        if (getIntent().getBooleanExtra("key_need_clear_upgrade_data", false)) {
            sp.remove("key_new_version", 0L);
            String versionName = ((BaseApplication) getApplication()).getUpgradeVersionName();
            if (!versionName.isEmpty()) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                loginPresenter.upgradeLogin(versionName);
            }
        }

        loginEmailAddressEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String preEmail = s.toString();
                SpHelper sp = SpHelper.INSTANCE;
                if (!preEmail.equalsIgnoreCase(sp.getString("login_account", "", 0L))) {
                    loginPasswordEt.setText("");
                } else {
                    boolean isRemind = sp.getBoolean("KEY_REMIND_PSD", false, 0L);
                    if (isRemind) {
                        String psd = sp.getString("KEY_ACCOUNT_PSD", "", 0L);
                        loginPasswordEt.setText(psd);
                    }
                }
            }
        });

        // The Facebook button is shown only when both third-party and Facebook login are enabled.
        if (AppConfig.isThirdPartyLoginEnabled() && AppConfig.isFacebookLoginEnabled()) {
            facebookIv.setVisibility(View.VISIBLE);
        } else {
            facebookIv.setVisibility(View.GONE);
        }

        facebookLogin = new FacebookLoginHelper(this);
        thirdPartyPresenter = new ThirdPartyLoginPresenter(this);
        facebookLogin.setListener(new FacebookLoginHelper.FacebookLoginListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(LoginActivity.this, msg);
            }

            @Override
            public void onSuccess(@NonNull String openidOrToken, @NonNull String email) {
                // Passes the token and email to the presenter tagged "facebook"; the outcome
                // arrives in onThirdPartyLogin.
                thirdPartyPresenter.checkThirdPartyAccount("facebook", openidOrToken, email);
            }
        });

        if (AppConfig.isThirdPartyLoginEnabled() && AppConfig.isGoogleLoginEnabled()) {
            iv_google_sign_in.setVisibility(View.VISIBLE);

            googleLogin = new GoogleLoginHelper(this);
            // The listener is stored on a singleton, which is why onDestroy clears it.
            GoogleLoginCallbacks.INSTANCE.setListener(new GoogleLoginListener() {

                @Override
                public void onSuccess(@NonNull String openIdOrToken, @NonNull String email) {
                    LogUtils.logDebug("googleLoginSuccess", "openId:" + openIdOrToken + " email:" + email);
                    thirdPartyPresenter.checkThirdPartyAccount("google", openIdOrToken, email);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onStatusMessage(@Nullable String errorMsg) {
                }

                @Override
                public void onError(@Nullable String errorMsg) {
                    ToastUtils.showToast(LoginActivity.this, errorMsg);
                }
            });

        } else {
            iv_google_sign_in.setVisibility(View.GONE);
        }

        // 设置密码图标和初始状态
        passwordImg.setImageBitmap(decodeTintedBitmap(R.drawable.password_close));
        loginPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordVisible = false;

        passwordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordImg.setImageBitmap(decodeTintedBitmap(R.drawable.password_close));
                    loginPasswordEt.setTransformationMethod(android.text.method.PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                } else {
                    passwordImg.setImageBitmap(decodeTintedBitmap(R.drawable.password_open));
                    loginPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                // Puts the cursor back at the end of the text after the transformation method
                // switches.
                loginPasswordEt.setSelection(loginPasswordEt.getText().toString().length());
            }
        });
    }


    @Override
    protected void initData() {
        // The button background and link colours all follow the theme colour.
        loginBtn.setBackground(DrawableUtils.getButtonBackground(getThemeColor()));
        forgetPwdTv.setTextColor(getThemeColor());
        feedBack.setTextColor(getThemeColor());
        useRegisterBtn.setTextColor(getThemeColor());
        useRegisterTv.setTextColor(getThemeColor());

        SpHelper sp = SpHelper.INSTANCE;
        // With the remember flag set, the box is checked and the saved password is filled in.
        // Otherwise the box is unchecked only when an account was saved, so on a first launch with
        // no account it stays checked from initViews.
        boolean isRemind = sp.getBoolean("KEY_REMIND_PSD", false, 0L);
        if (isRemind) {
            remindCheckIv.setSelected(true);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_checked);
            int themeColor = getThemeColor();
            bitmap = ImageUtils.replaceColorPixExceptWhite(bitmap, themeColor);
            remindCheckIv.setImageBitmap(bitmap);
            String accountPwd = sp.getString("KEY_ACCOUNT_PSD", "", 0L);
            loginPasswordEt.setText(accountPwd);
        } else {
            if (!TextUtils.isEmpty(account)) {
                remindCheckIv.setSelected(false);
                remindCheckIv.setImageResource(R.drawable.icon_nochecked);
            }
        }
    }

    /**
     * These ThirdPartyBindView callbacks take no action in this activity.
     */
    @Override
    public void onOpenIntent(@NonNull Intent intent) {

    }

    @Override
    public void onBindFinished() {

    }

    @Override
    public void onBindAccount(@NonNull String thirdParty, @NonNull String facebookOpenid, @NonNull String email,
            @NonNull String password) {

    }

    @Override
    public void onAccountRegistered(@NonNull String thirdParty, @NonNull String facebookOpenid, @NonNull String email) {

    }

    @OnClick(R.id.loginBtn)
    public void onClickLoginBtn() {
        // Sends the field text as typed; the presenter's result comes back through onLoginFailed
        // or onLoginSuccess.
        String ema = loginEmailAddressEt.getText().toString();
        String psd = loginPasswordEt.getText().toString();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        loginPresenter.login(ema, psd);
    }

    /**
     * Both register controls open the same registration screen.
     */
    @OnClick(R.id.useRegisterBtn)
    public void onClickRegisterBtn() {
        startActivity(new Intent(this, UserRegisterActivity.class));
    }

    @OnClick(R.id.useRegisterTv)
    public void onClickRegisterTv() {
        startActivity(new Intent(this, UserRegisterActivity.class));
    }

    /**
     * Marks the user logged in and routes. With upgrade checks off, or the device already
     * upgraded, it opens the guide. If not upgraded and silent upgrade is on, it saves the upgrade
     * state for the current user id and opens the guide; otherwise it opens UpdateWarnActivity
     * flagged as coming from login.
     */
    @Override
    public void navigateAfterLogin() {
        UserManager.INSTANCE.setLoggedIn(true);
        if (AppConfig.isUpgradeCheckEnabled()) {
            DeviceUpgradeManager deviceUpdateManager = DeviceUpgradeManager.INSTANCE;
            if (deviceUpdateManager.isUpgraded()) {
                navigate(SyncMeasureGuideActivity.Companion.createIntent(this, false));
            } else {
                if (AppConfig.isSilentUpgradeEnabled()) {
                    deviceUpdateManager.saveUpgradeState(userManager.getCurrentUser().getUserId(), true, 0);
                    navigate(SyncMeasureGuideActivity.Companion.createIntent(this, false));
                } else {
                    navigate(UpdateWarnActivity.newIntent(this,
                            UpdateWarnActivity.Companion.getFromLogin()));
                }

            }
        } else {
            navigate(SyncMeasureGuideActivity.Companion.createIntent(this, false));

        }
    }

    @Override
    public void onThirdPartyLogin(@NonNull String msg, @NonNull String thirdType, @NonNull String openId, boolean isBind, boolean accountPresent) {
        // A bound account logs in directly through the presenter; otherwise the merge screen opens
        // with accountPresent and msg. The "broadcast_h5_finish" broadcast is sent in both cases.
        if (isBind) {
            thirdPartyPresenter.thirdPartyLogin(thirdType, openId);
        } else {
            startActivity(ThirdAccountMergeActivity.start(this, thirdType, openId, accountPresent, msg));
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("broadcast_h5_finish"));
    }

    @Override
    public void onLoginFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoginSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        UserManager.INSTANCE.setLoggedIn(true);
        // The password is written only when the box is checked, but the flag is always written.
        // After an unchecked login the old stored password stays, yet the false flag stops
        // initData and the watcher from restoring it.
        boolean isBox = remindCheckIv.isSelected();
        if (isBox) {
            SpHelper.INSTANCE.putString("KEY_ACCOUNT_PSD", loginPasswordEt.getText().toString(), 0L, 1);
        }
        SpHelper.INSTANCE.putBoolean("KEY_REMIND_PSD", isBox, 0L, 1);
        // Same routing as navigateAfterLogin.
        if (AppConfig.isUpgradeCheckEnabled()) {
            DeviceUpgradeManager deviceUpdateManager = DeviceUpgradeManager.INSTANCE;
            if (deviceUpdateManager.isUpgraded()) {
                navigate(SyncMeasureGuideActivity.Companion.createIntent(this, false));
            } else {
                if (AppConfig.isSilentUpgradeEnabled()) {
                    deviceUpdateManager.saveUpgradeState(userManager.getCurrentUser().getUserId(), true, 0);
                    navigate(SyncMeasureGuideActivity.Companion.createIntent(this, false));
                } else {
                    navigate(UpdateWarnActivity.newIntent(this,
                            UpdateWarnActivity.Companion.getFromLogin()));
                }
            }
        } else {
            navigate(SyncMeasureGuideActivity.Companion.createIntent(this, false));

        }

    }

    @OnClick(R.id.remindPsdLay)
    public void onClickRemindPsdLay() {
        // Reads the state before flipping it, and then stores the state as it stands after
        // updateRemindCheck, so the order of these calls matters.
        boolean isBox = remindCheckIv.isSelected();
        updateRemindCheck(isBox);
        SpHelper.INSTANCE.putBoolean("KEY_REMIND_PSD", remindCheckIv.isSelected(), 0L, 1);
    }

    @OnClick(R.id.facebookIv)
    public void onClickFacebookIv() {
        // The Facebook result returns through onActivityResult via the helper's callback manager.
        facebookLogin.login();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's listener stops later Google results from calling into this
        // destroyed activity.
        GoogleLoginCallbacks.INSTANCE.clearListener();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.feedBack)
    public void onClickFeedBackTv() {
        // Opens the feedback type screen.
        startActivity(FeedBackTypeActivity.Companion.newIntent(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SpHelper sp = SpHelper.INSTANCE;
        // Refills the saved account when this instance is reused. That setText fires the watcher,
        // which may refill the password, but the next line always blanks it.
        if (StringUtils.isNotEmpty(sp.getString("login_account", "", 0L))) {
            loginEmailAddressEt.setText(sp.getString("login_account", "", 0L));
        }
        loginPasswordEt.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.forgetPwdTv)
    public void onClickForgetPwdTv() {
        // Passes the current email text to the forgot-password screen.
        startActivity(ForgetPwdActivity.createIntent(this, loginEmailAddressEt.getText().toString()));
    }

    @OnClick(R.id.iv_google_sign_in)
    public void onClickGoogleIv() {
        // The Google result returns through onActivityResult with GoogleLoginHelper.REQUEST_CODE.
        googleLogin.signIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google's request code goes to googleLogin; any other code goes to the Facebook callback
        // manager when it exists. super is called afterwards in every case.
        if (requestCode == GoogleLoginHelper.REQUEST_CODE) {
            googleLogin.handleSignInResult(data);
        } else {
            com.facebook.CallbackManager callbackManager = facebookLogin.getCallbackManager();
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, when views have been laid out, so the edge comparison in
        // adjustRegisterButtonLayout uses real positions.
        adjustRegisterButtonLayout();
    }
}
