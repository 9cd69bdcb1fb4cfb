/*
 * Runs an email-based password reset. The address field is prefilled from the launching intent.
 * Tapping the send button has the presenter send a code. Once the code field holds four
 * characters, the code is verified automatically. The presenter reports back through
 * onCountdownFinished, showCodeError and showCodeSuccess. Success stores the returned user id and
 * enables the confirm button, which opens ChangePwdActivity with that id and the email captured at
 * verification time. The "no code" link opens a separate retrieval screen with the typed address.
 */
package com.torravel.foreign.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravel.foreign.base.util.StringUtils;
import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.base.util.DrawableUtils;
import app.core.common.user.presenter.ForgetPwdPresenter;
import app.core.common.user.view.contract.ForgetPwdView;
import com.torravel.foreign.base.view.activity.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.retrieve.activity.RetrieveStepFirstActivity;
import com.torravel.foreign.user.widget.CodeButton;
import com.dravanex.welmenix.R;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdView{
    @BindView(R.id.emailAddressEt)
    EditText emailAddressEt;
    @BindView(R.id.authCodeEt)
    EditText authCodeEt;
    @BindView(R.id.getCodeBtn)
    CodeButton getCodeBtn;
    @BindView(R.id.forgetPwdConfirmBtn)
    Button forgetPwdConfirmBtn;
    @BindView(R.id.verificationCodeStatusIv)
    ImageView verificationCodeStatusIv;
    @BindView(R.id.no_code_click)
    TextView noCodeClick;
    /**
     * Attached to this activity in setupViews; its results come back only through the
     * ForgetPwdView callbacks below.
     */
    ForgetPwdPresenter presenter = new ForgetPwdPresenter();

    /**
     * Extra key shared by createIntent and setupViews; both must use the same key for the prefill
     * to work.
     */
    private static final String KEY_USER_NAME = "key_user_name";

    @BindView(R.id.forget_confirm_remind_ll)
    LinearLayout forget_confirm_remind_ll;
    /**
     * Set only by showCodeSuccess, which is also the only place the confirm button is enabled, so
     * confirm normally forwards a verified id.
     */
    private String userId;
    /**
     * Captured in afterTextChanged just before verifyCode, so it holds the address the code was
     * checked against, not whatever is typed later.
     */
    private String email;

    public static Intent createIntent(Context context, String userName) {
        return new Intent(context, ForgetPwdActivity.class)
                .putExtra(KEY_USER_NAME, userName);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.forget_password_activity;
    }

    @Override
    protected void setupViews() {
        // Nothing else in this class touches this layout, so it stays hidden for the activity's
        // lifetime.
        forget_confirm_remind_ll.setVisibility(View.GONE);

        presenter.attachView(this);

        getTitleBar().setTitle(getContext().getResources().getString(R.string.ChoiceViewController_forgetPassword));

        String userName = getIntent().getStringExtra(KEY_USER_NAME);
        emailAddressEt.setText(userName);
        // Only afterTextChanged acts; it runs on every edit, so verification fires each time the
        // length becomes four, including after replacing a character.
        authCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A complete code has four characters; verify it right away
                if (authCodeEt.getEditableText().length()==4){
                    // Trimmed as in onClickGetCode, so surrounding spaces do not make isEmail
                    // fail here after sending the code succeeded.
                    email = emailAddressEt.getText().toString().trim();
                    String code = authCodeEt.getText().toString();
                    // The email is checked again here because it may have been edited since the
                    // code was sent.
                    if(StringUtils.isEmpty(email)){
                        ToastUtils.showToast(ForgetPwdActivity.this, R.string.RegisterViewController_emailIsEmpty);
                        return;
                    }

                    if(StringUtils.isEmpty(code)){
                        ToastUtils.showToast(ForgetPwdActivity.this, R.string.RegisterViewController_codeIsEmpty);
                        return;
                    }

                    if(!StringUtils.isEmail(email)){
                        ToastUtils.showToast(ForgetPwdActivity.this, R.string.register_email_error);
                        return;
                    }
                    // The answer arrives asynchronously through showCodeSuccess or showCodeError.
                    presenter.verifyCode(email, code);
                }else {
                    // Any length other than four hides the status icon and disables confirm, so
                    // editing a verified code withdraws access even though userId keeps its old
                    // value.
                    verificationCodeStatusIv.setVisibility(View.INVISIBLE);
                    forgetPwdConfirmBtn.setBackground(DrawableUtils.createRoundDrawable(getResources().getColor(R.color.color_gray_808080)));
                    forgetPwdConfirmBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Colors the last suffix.length() characters of text, so text must end with suffix; for text
     * "abc here" and suffix "here" the span covers 4 to 8. A suffix longer than text gives a
     * negative start, which setSpan rejects.
     */
    private SpannableStringBuilder buildColoredSuffix(int color, String text, String suffix) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), text.length() - suffix.length(), text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    @Override
    protected void setupStyles() {
        getTitleBar().setBackgroundColor(getThemeColor());
        // The loop applies the theme color and a radius of 60 pixels to each listed view. The cast
        // requires its background to be a GradientDrawable; mutate keeps the change from spreading
        // to other views sharing that drawable.
        TextView[] textViews = {getCodeBtn};
        for (TextView textView : textViews) {
            GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
            gradientDrawable.setColor(getThemeColor());
            gradientDrawable.setCornerRadius(60);
            textView.setBackground(gradientDrawable);
        }
        // Confirm starts disabled and gray until a successful verification.
        forgetPwdConfirmBtn.setBackground(DrawableUtils.createRoundDrawable(getResources().getColor(R.color.color_gray_808080)));
        forgetPwdConfirmBtn.setEnabled(false);
        String text = getResources().getString(R.string.no_code_click);
        try {
            // On failure the unmodified string is kept, and the suffix is still colored below.
            text = StringUtils.highlight(text,getResources().getString(R.string.mean_here));
        } catch (Exception e) {
            e.printStackTrace();
        }
        noCodeClick.setText(buildColoredSuffix(getThemeColor(), text, getString(R.string.mean_here)));

    }

    @OnClick(R.id.getCodeBtn)
    public void onClickGetCode() {
        // Trimmed here, while onClickNoCode passes the raw text.
        String email = emailAddressEt.getText().toString().trim();
        if (email.equals("")) {
            ToastUtils.showToast(this,R.string.RegisterViewController_emailIsEmpty);
            return;
        }
        if (!StringUtils.isEmail(email)){
            ToastUtils.showToast(this,R.string.register_email_error);
            return;
        }

        // The button switches to its counting, disabled, gray state before the request goes out;
        // onCountdownFinished is what re-enables it.
        getCodeBtn.start();
        getCodeBtn.setEnabled(false);
        getCodeBtn.setTextColor(getThemeColor());
        getCodeBtn.setBackground(DrawableUtils.createRoundDrawable(getResources().getColor(R.color.color_gray_808080)));
        presenter.sendCode(email);
    }

    @Override
    public void onCountdownFinished() {
        // Restores the send button's idle label, white text and theme background so a new code can
        // be requested.
        getCodeBtn.resetButton();
        getCodeBtn.setEnabled(true);
        getCodeBtn.setTextColor(Color.WHITE);
        getCodeBtn.setBackground(DrawableUtils.createRoundDrawable(getThemeColor()));
    }

    @Override
    public void showCodeError() {
        // Shows the error icon and keeps confirm disabled; the send button's colors are reset, but
        // its enabled state is left as it was.
        verificationCodeStatusIv.setVisibility(View.VISIBLE);
        verificationCodeStatusIv.setImageResource(R.drawable.verification_code_error);
        forgetPwdConfirmBtn.setBackground(DrawableUtils.createRoundDrawable(getResources().getColor(R.color.color_gray_808080)));
        forgetPwdConfirmBtn.setEnabled(false);
        getCodeBtn.setTextColor(Color.WHITE);
        getCodeBtn.setBackground(DrawableUtils.createRoundDrawable(getThemeColor()));
    }

    @Override
    public void showCodeSuccess(String userId) {
        this.userId = userId;
        verificationCodeStatusIv.setVisibility(View.VISIBLE);
        verificationCodeStatusIv.setImageResource(R.drawable.verification_code_right);
        forgetPwdConfirmBtn.setBackground(DrawableUtils.createRoundDrawable(getThemeColor()));
        forgetPwdConfirmBtn.setEnabled(true);
    }

    @OnClick(R.id.forgetPwdConfirmBtn)
    public void onClickForgetPwdConfirm() {
        // The "email" and "id" keys must match what ChangePwdActivity reads.
        Intent intent = new Intent(ForgetPwdActivity.this,ChangePwdActivity.class);
        intent.putExtra("email",email);
        intent.putExtra("id",userId);
        startActivity(intent);
    }

    @Override
    public void hideLoading() {

    }

    @OnClick(R.id.no_code_click)
    public void onClickNoCode(){
        // getText never yields null, so an empty field still sends an empty string.
        String email = emailAddressEt.getText().toString();
        if(TextUtils.isEmpty(email)){
            startActivity(RetrieveStepFirstActivity.newIntentWithEmail(getContext(),""));
        }else {
            startActivity(RetrieveStepFirstActivity.newIntentWithEmail(getContext(),email));
        }
    }
}
