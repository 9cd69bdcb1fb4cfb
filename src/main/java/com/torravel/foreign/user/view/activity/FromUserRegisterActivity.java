/*
 * Collects email, username and password for a user whose profile arrives in the launching intent,
 * and validates the form when the register button is pressed. Each password field has an icon that
 * switches it between masked and plain text. A valid form opens the health questionnaire directly
 * if a complete user is already logged in online. Otherwise the model and password go to a
 * RegisterPresenter, which is attached to this activity as its RegisterView. A local broadcast
 * with action "health_question_finish" closes the screen; its receiver is registered in initViews
 * and removed in onDestroy.
 */
package com.torravel.foreign.user.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.foundation.core.account.register.RegisterPresenter;
import app.foundation.core.account.contract.view.RegisterView;
import com.torravel.foreign.base.util.StringUtils;
import com.torravel.foreign.base.util.DrawableUtils;
import com.torravel.foreign.base.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.other.widget.dialog.WebProgress;
import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.torravel.foreign.user.model.UserManager;
import com.torravel.foreign.user.model.UserModel;
import com.dravanex.welmenix.R;

public class FromUserRegisterActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.emailAddressEt)
    EditTextWithClear emailAddressEt;
    @BindView(R.id.registerPwdEt)
    EditTextWithClear registerPwdEt;
    @BindView(R.id.confirmPassword)
    EditTextWithClear confirmPassword;
    @BindView(R.id.registerUsernameEt)
    EditTextWithClear registerUsernameEt;
    @BindView(R.id.registerBtn)
    Button registerBtn;
    @BindView(R.id.registerPwdImg)
    ImageView registerPwdImg;
    @BindView(R.id.confirmPasswordImg)
    ImageView confirmPasswordImg;

    /**
     * These flags record whether each password field currently shows plain text. The click
     * listeners flip them and pick the matching icon, so a flag and its icon must always change
     * together.
     */
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;

    /**
     * The profile comes from newIntent. initViews reads nickName, so the extra and its nickName
     * must be non-null. onClickRegister fills in email and accountName, and it requires birthday
     * and a nonzero height to be set already.
     */
    UserModel userModel;

    RegisterPresenter presenter = new RegisterPresenter();

    WebProgress webProgress;

    /**
     * The extra key must match the one initViews reads back with getParcelableExtra.
     */
    public static Intent newIntent(Context context, UserModel userModel) {
        return new Intent(context, FromUserRegisterActivity.class)
                .putExtra("key_from_user_register", userModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.other_user_reg;
    }

    // Decodes the drawable and recolors its pixels
    private Bitmap decodeTintedBitmap(int resId) {
        // Every call decodes the icon again, so each toggle click decodes a fresh bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        return ImageUtils.replaceColorPix(getThemeColor(), bitmap);
    }

    @Override
    protected void initViews() {
        getTitleBar().setTitle(getContext().getResources().getString(R.string.MyViewController_newUser));
        userModel = getIntent().getParcelableExtra("key_from_user_register");
        // The presenter is attached before any click handler can reach presenter.register.
        presenter.attachView(this);
        // Both fields start masked, which matches the false flags and the closed-eye icons set
        // below.
        registerPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        registerPwdImg.setImageBitmap(decodeTintedBitmap(R.drawable.password_close));
        confirmPasswordImg.setImageBitmap(decodeTintedBitmap(R.drawable.password_close));
        passwordVisible = false;
        confirmPasswordVisible = false;
        registerUsernameEt.setText(userModel.nickName);
        // Puts the cursor after the prefilled nickname; a 5-character nickname places it at index
        // 5.
        registerUsernameEt.setSelection(userModel.nickName.length());

        registerPwdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    registerPwdImg.setImageBitmap(decodeTintedBitmap(R.drawable.password_close));
                    registerPwdEt.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    passwordVisible = false;
                } else {

                    registerPwdImg.setImageBitmap(decodeTintedBitmap(R.drawable.password_open));
                    registerPwdEt.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    passwordVisible = true;
                }
                // After the display mode changes, the cursor is placed back at the end of the
                // text; an 8-character password puts it at 8.
                registerPwdEt.setSelection(registerPwdEt.getText().toString().length());
            }
        });

        confirmPasswordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmPasswordVisible) {
                    confirmPasswordImg.setImageBitmap(decodeTintedBitmap(R.drawable.password_close));
                    confirmPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    confirmPasswordVisible = false;
                } else {
                    confirmPasswordImg.setImageBitmap(decodeTintedBitmap(R.drawable.password_open));
                    confirmPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    confirmPasswordVisible = true;
                }
                // Keeps the cursor at the end after toggling, the same as in the password field's
                // listener.
                confirmPassword.setSelection(confirmPassword.getText().toString().length());
            }
        });
        // The action string must match both this filter and the case label in finishReceiver, or
        // the screen never closes when the questionnaire ends.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter
                ("health_question_finish"));
    }

    @Override
    protected void initData() {
        getTitleBar().setStyle(getActivityContext());
        // The button background takes the same theme color used to tint the eye icons.
        registerBtn.setBackground(DrawableUtils.createButtonBackground(getThemeColor()));
    }

    @OnClick(R.id.registerBtn)
    public void onClickRegister() {
        // The values are written into userModel before validation, so a failed attempt still
        // leaves them on the model.
        userModel.email = emailAddressEt.getText().toString();
        userModel.accountName = registerUsernameEt.getText().toString();
        String password = registerPwdEt.getText().toString();
        String confirmPwd = confirmPassword.getText().toString();
        // The checks run in order and only the first one that matches sets tip. For example, an
        // empty email shows emailIsEmpty and nothing later is checked. A valid email, valid
        // password, name, birthday and height with a different confirmation reaches the last
        // branch, passwordIsSame.
        String tip = null;
        if (StringUtils.isEmpty(userModel.email)) {
            tip = getResources().getString(R.string.RegisterViewController_emailIsEmpty);
        } else if (!StringUtils.isEmailValid(userModel.email)) {
            tip = getResources().getString(R.string.register_email_error);
        } else if (!StringUtils.isPasswordValid(password)) {
            tip = getResources().getString(R.string.register_password);
        } else if (StringUtils.isEmpty(password)) {
            tip = getResources().getString(R.string.RegisterViewController_passwordIsEmpty);
        } else if (StringUtils.isEmpty(userModel.accountName)) {
            tip = getResources().getString(R.string.RegisterViewController_usernameIsEmpty);
        } else if (userModel.birthday == null) {
            tip = getResources().getString(R.string.RegisterViewController_birthdayIsEmpty);
        } else if (userModel.height == 0) {
            tip = getResources().getString(R.string.RegisterViewController_heightIsEmpty);
        } else if (password.equals(confirmPwd) && !StringUtils.isPasswordValid(password)) {
            tip = getResources().getString(R.string.register_password);
        } else if (!StringUtils.isEmpty(password) && !StringUtils.isPasswordValid(password)) {
            tip = getResources().getString(R.string.password_format_error);
        } else if (!password.equals(confirmPwd)) {
            tip = getResources().getString(R.string.RegisterViewController_passwordIsSame);
        }
        // Any message is shown as a toast, and registration is not attempted.
        if (tip != null) {
            ToastUtils.show(getContext(), tip);
            return;
        }
        // A user who is online, logged in, present and complete skips registration. The
        // questionnaire receives the model and the plain password instead.
        if (UserManager.INSTANCE.isOnline() && UserManager.INSTANCE.isLoggedIn(this) && UserManager.INSTANCE
                .getCurrentUser() != null && UserManager.INSTANCE.getCurrentUser()
                .isComplete()) {
            startActivity(HealthQuestionFirstActivity.newIntent(FromUserRegisterActivity.this,
                    userModel, password));
            return;
        }
        // In every other case the presenter performs registration with the filled-in model.
        presenter.register(userModel, password);
    }

    /**
     * Closes this screen when the questionnaire broadcasts that it has finished. A null intent is
     * ignored.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            switch (action) {
                case "health_question_finish":
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initViews, so the receiver does not
        // keep a finished activity alive.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }
}
