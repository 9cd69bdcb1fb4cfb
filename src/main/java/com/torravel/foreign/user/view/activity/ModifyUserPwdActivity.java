/*
 * Runs the change-password screen: three masked password fields, an eye icon beside each that
 * switches its field between hidden and plain text, and a button that checks the new password and
 * its confirmation before handing the old and new passwords to the presenter. setupViews attaches
 * the presenter, masks all fields with closed-eye icons and installs one click listener per icon,
 * each flipping its own visibility flag. setupData applies the theme colour to the title bar and
 * the button. Icon bitmaps always come from loadTintedBitmap, so every icon shown carries the
 * theme colour.
 */
package com.torravel.foreign.user.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torravel.foreign.base.util.StringUtils;
import com.torravel.foreign.base.util.EventTracker;
import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.base.util.DrawableUtils;
import app.foreign.main.user.presenter.ModifyPwdPresenter;
import app.foreign.main.user.view.contract.IModifyPwdView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.other.widget.dialog.WebProgress;
import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.dravanex.welmenix.R;

public class ModifyUserPwdActivity extends BaseActivity implements IModifyPwdView {

    @BindView(R.id.oldPwd)
    EditTextWithClear oldPwdEd;
    @BindView(R.id.newPwd)
    EditTextWithClear newPwdEd;
    @BindView(R.id.confirmNewPwd)
    EditTextWithClear confirmNewPwd;
    @BindView(R.id.upDatePwdBtn)
    Button upDatePwdBtn;
    @BindView(R.id.oldPasswordImg)
    ImageView oldPasswordImg;
    @BindView(R.id.newPasswordImg)
    ImageView newPasswordImg;
    @BindView(R.id.confirmNewPwdImg)
    ImageView confirmNewPwdImg;
    /**
     * Each flag is true while its field shows plain text; only that field's icon listener flips
     * it, and setupViews resets all three to false to match the masked fields.
     */
    private boolean oldPwdVisible = false;
    private boolean newPwdVisible = false;
    private boolean confirmPwdVisible = false;
    /**
     * Created with the activity and attached to this view in setupViews; onConfirmClick calls it
     * only after its checks pass.
     */
    ModifyPwdPresenter presenter=new ModifyPwdPresenter();
    WebProgress progressDialog;

    // Decodes the drawable and recolours it with the theme colour.
    private Bitmap loadTintedBitmap(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        return ImageUtils.replaceColorPix(getThemeColor(), bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_user_pwd_activity;
    }

    @Override
    protected void setupViews() {
        EventTracker.trackPage(this,"modify_user_pwd");
        getTitleBar().setTitle(getContext().getString(R.string.PAPasscodeViewController_modifyPasscode));
        presenter.attachView(this);

        // All three fields start masked, so the closed-eye icons set below and the false flags
        // describe the real state.
        oldPwdEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwdEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        oldPasswordImg.setImageBitmap(loadTintedBitmap(R.drawable.password_close));
        newPasswordImg.setImageBitmap(loadTintedBitmap(R.drawable.password_close));
        confirmNewPwdImg.setImageBitmap(loadTintedBitmap(R.drawable.password_close));

        oldPwdVisible = false;
        newPwdVisible = false;
        confirmPwdVisible = false;
        oldPasswordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the visible state the field goes back to masked with the closed icon; from
                // the hidden state it switches to HideReturnsTransformationMethod, which shows the
                // characters, with the open icon.
                if (oldPwdVisible) {
                    oldPasswordImg.setImageBitmap(loadTintedBitmap(R.drawable.password_close));
                    oldPwdEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPwdVisible = false;
                } else {
                    oldPasswordImg.setImageBitmap(loadTintedBitmap(R.drawable.password_open));
                    oldPwdEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPwdVisible = true;
                }
                // Puts the caret after the last character, so typing after a toggle continues at
                // the end of the text.
                oldPwdEd.setSelection(oldPwdEd.getText().toString().length());
            }
        });

        // Same toggle as the old-password icon, driven by newPwdVisible.
        newPasswordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newPwdVisible) {
                    newPasswordImg.setImageBitmap(loadTintedBitmap(R.drawable.password_close));
                    newPwdEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdVisible = false;
                } else {
                    newPasswordImg.setImageBitmap(loadTintedBitmap(R.drawable.password_open));
                    newPwdEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdVisible = true;
                }
                newPwdEd.setSelection(newPwdEd.getText().toString().length());
            }
        });

        // Same toggle again for the confirmation field, driven by confirmPwdVisible.
        confirmNewPwdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmPwdVisible) {
                    confirmNewPwdImg.setImageBitmap(loadTintedBitmap(R.drawable.password_close));
                    confirmNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPwdVisible = false;
                } else {
                    confirmNewPwdImg.setImageBitmap(loadTintedBitmap(R.drawable.password_open));
                    confirmNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPwdVisible = true;
                }
                confirmNewPwd.setSelection(confirmNewPwd.getText().toString().length());
            }
        });

    }

    @Override
    protected void setupData() {
        // Both the title bar and the button background take the theme colour, which also tints the
        // eye icons.
        getTitleBar().setThemeColor(getThemeColor());
        upDatePwdBtn.setBackground(DrawableUtils.createButtonBackground(getThemeColor()));
    }


    @OnClick(R.id.upDatePwdBtn)
    void onConfirmClick() {
        // Input is read as typed, with no trimming, so any spaces count in the comparison and are
        // sent to the presenter.
        String oldPwd=oldPwdEd.getText().toString();
        String newPwd=newPwdEd.getText().toString();
        String confirmPwd=confirmNewPwd.getText().toString();

        // Password format check first, then the confirmation must match.
        if ((StringUtils.isValidPassword(confirmPwd) ||StringUtils.isValidPassword(newPwd))&&!StringUtils.containsInvalidChar(newPwd)) {
            // Reached only when either field passes isValidPassword and the new password holds no
            // invalid character; since the two strings must then be equal, any request that gets
            // through has a new password passing isValidPassword. Example: new "a1" and confirm
            // "b2", with "b2" passing isValidPassword, clear the outer check but stop here with
            // the passwordIsSame toast.
            if(!newPwd.equals(confirmPwd)){
                ToastUtils.show(ModifyUserPwdActivity.this, R.string.RegisterViewController_passwordIsSame);
                return;
            }
        }else {
            // A format failure, whichever field caused it, shows the register_password toast and
            // sends nothing.
            ToastUtils.show(ModifyUserPwdActivity.this, R.string.register_password);
            return;
        }

        // The old password is passed as typed; this method does no check on it.
        presenter.modifyPassword(oldPwd,newPwd);

    }


}
