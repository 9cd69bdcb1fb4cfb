/*
 * Screen for setting a new password with a confirmation field. Two eye icons toggle each field
 * between masked and plain text, each tracking its state in its own flag. The icons are tinted
 * with the theme colour on every switch. On confirm, the input is checked for emptiness, validity
 * and a match before the email and id read from the intent go to the presenter. Any finish, from
 * here or from the presenter, first starts the login screen.
 */
package com.torravel.foreign.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torravel.foreign.base.util.StringUtils;
import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.base.util.DrawableUtils;
import shared.core.common.user.presenter.ChangePwdPresenter;
import shared.core.common.user.view.contract.ChangePwdView;
import com.torravel.foreign.base.view.activity.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.other.image.ImageUtils;
import com.dravanex.welmenix.R;

public class ChangePwdActivity extends BaseActivity implements ChangePwdView {
    @BindView(R.id.newPwdEt)
    EditText newPwdEt;
    @BindView(R.id.sureNewPwdEt)
    EditText sureNewPwdEt;
    @BindView(R.id.forgetPwdConfirmBtn)
    Button forgetPwdConfirmBtn;

    @BindView(R.id.newPasswordImg)
    ImageView newPasswordImg;
    @BindView(R.id.surePasswordImg)
    ImageView surePasswordImg;

    ChangePwdPresenter presenter= new ChangePwdPresenter();

    String userName;

    private String email;
    private String userId;


    /** 标记密码是否显示 */
    private boolean newPwdVisible= false;
    private boolean sureVisible= false;

    /**
     * 通过这个方法去启动这个Activity
     *
     * @param userName 代表是哪个用户
     */
    public static Intent newIntent(Context context, String userName) {
        // The extra is stored under "key_user_name", while readIntentExtras reads "email" and
        // "id", so callers must add those extras separately for them to be set.
        return new Intent(context, ChangePwdActivity.class).putExtra("key_user_name", userName);
    }

    /**
     * If the intent is null or lacks the extras, email and userId stay null and are passed on as
     * such by the confirm handler.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            email = intent.getStringExtra("email");
            userId = intent.getStringExtra("id");
        }
    }

    /**
     * A new bitmap is decoded and recoloured on each call, including every toggle, so the icon
     * follows the current theme colour.
     */
    private Bitmap loadEyeIcon(int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        bitmap = ImageUtils.replaceColorPix(getThemeColor(), bitmap);
        return bitmap;
    }

    /**
     * finish is overridden to open the login screen before closing this activity, so any
     * finish call, including from the presenter, goes to login.
     */
    @Override
    public void finish() {
        //跳转到登陆界面
        startActivity(LoginActivity.newIntent(this));
        super.finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.change_password_activity;
    }

    @Override
    protected void initViews()
    {
        readIntentExtras();
        presenter.attachView(this);

        getTitleBar().setCaptionText(getContext().getResources().getString(R.string.ChoiceViewController_forgetPassword));

        //设置密码框
        newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        sureNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPasswordImg.setImageBitmap(loadEyeIcon(R.drawable.password_close));
        surePasswordImg.setImageBitmap(loadEyeIcon(R.drawable.password_close));

        newPwdVisible= false;
        sureVisible= false;

        newPasswordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag records the current state: true means plain text is shown, so a tap
                // re-masks the field and swaps in the closed icon; false does the reverse.
                if(newPwdVisible)
                {
                    newPasswordImg.setImageBitmap(loadEyeIcon(R.drawable.password_close));
                    newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdVisible= false;
                }
                else
                {
                    newPasswordImg.setImageBitmap(loadEyeIcon(R.drawable.password_open));
                    newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdVisible= true;
                }
                //当设定好编辑框的文本后，编辑框的光标位置总是跑到首位，
                //所以需要在onClick事件最后加入editText.setSelection(editText.getText().toString().length());
                //来使光标始终位于内容之后
                newPwdEt.setSelection(newPwdEt.getText().toString().length());
            }
        });

        // This listener repeats the same toggle for the confirmation field and its own flag,
        // independently of the first field.
        surePasswordImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(sureVisible)
                {
                    surePasswordImg.setImageBitmap(loadEyeIcon(R.drawable.password_close));
                    sureNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sureVisible= false;
                }
                else
                {
                    surePasswordImg.setImageBitmap(loadEyeIcon(R.drawable.password_open));
                    sureNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sureVisible= true;
                }
                sureNewPwdEt.setSelection(sureNewPwdEt.getText().toString().length());
            }
        });
    }

    @Override
    protected void applyTheme() {
        getTitleBar().setThemeColor(getThemeColor());
        forgetPwdConfirmBtn.setBackground(DrawableUtils.createButtonBackground(getThemeColor()));
    }

    @OnClick(R.id.forgetPwdConfirmBtn)
    public void onClickForgetPwdConfirm() {
        String newPwd= newPwdEt.getText().toString();
        String sureNewPwd= sureNewPwdEt.getText().toString();

        // The checks run in order and stop at the first failure: an empty new password, then an
        // empty confirmation, both with the same toast.
        if(StringUtils.isEmpty(newPwd))
        {
            ToastUtils.show(this, R.string.RegisterViewController_passwordIsEmpty);
            return;
        }

        if(StringUtils.isEmpty(sureNewPwd)) {
            ToastUtils.show(this, R.string.RegisterViewController_passwordIsEmpty);
            return;
        }

        // Only newPwd goes through isValidPassword; the confirmation needs no separate check
        // because it must equal newPwd to proceed.
        if (!StringUtils.isValidPassword(newPwd)) {
            ToastUtils.show(this, R.string.register_password);
            return;
        }

        // For example, if newPwd passes validation and sureNewPwd differs by one character, the
        // mismatch toast is shown and nothing is sent.
        if (newPwd.equals(sureNewPwd)) {
            presenter.changePassword(email, newPwd, userId);
        } else
        {
            ToastUtils.show(this, R.string.RegisterViewController_passwordIsSame);
        }
    }

    /**
     * These ChangePwdView callbacks are left empty, so this screen shows nothing in response to
     * any of these presenter results.
     */
    @Override
    public void onIdLoaded(String result) {

    }

    @Override
    public void onSendSuccess() {

    }

    @Override
    public void onSendFailed() {

    }

    @Override
    public void onResetSuccess() {

    }
}
