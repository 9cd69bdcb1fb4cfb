/*
 * Runs the fourth screen of password retrieval, where the user types a new password twice and it
 * is checked locally before being passed to the presenter. The view callbacks from
 * RetrieveStepFourView prepare the two fields, tint the eye icons and button with the theme color,
 * clear the stored password and open intents. Two flags hold whether each field shows plain text,
 * and onClick reads and flips them. A field's flag, icon and transformation method must change
 * together, or the next tap will pick the wrong branch.
 */
package com.torravel.foreign.retrieve.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.torravel.foreign.other.widget.edittext.EditTextWithClear
import com.torravel.foreign.user.view.activity.LoginActivity
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.base.util.StringUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.retrieve.presenter.RetrieveStepThirdPresenter
import com.shared.core.retrieve.password.RetrieveStepFourView
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.ToastUtils

class RetrieveStepFourActivity : BaseActivity(), View.OnClickListener, RetrieveStepFourView{
    /**
     * Decodes the drawable and recolors it with the theme color through replaceColorPix, so the
     * eye icons match the theme. Each icon swap calls this and decodes the resource again.
     */
    private fun loadColoredBitmap(resId: Int): Bitmap? {
        val b = android.graphics.BitmapFactory.decodeResource(resources, resId)
        return com.torravel.foreign.other.image.ImageUtils.replaceColorPix(getColorTheme(), b)
    }
    /**
     * True while the password field shows plain text. onClick chooses its branch from this flag
     * alone.
     */
    private var isVisiblePw = false

    private var isVisibleConfirmPw = false

    /**
     * Built with this activity as its view when the activity is constructed. onClick sends the
     * checked password to it.
     */
    val present = RetrieveStepThirdPresenter(this)

    override val ctx: Context
        get() = getContext()

    override fun onOpenIntent(intent: Intent) {
        startActivity(intent)
    }

    override val resId: Int
        get() = R.layout.retrieve_step4_activity

    /**
     * Sets the title, wires the click listeners and puts both fields into the hidden state with
     * the closed icon and flags set to false, so the first tap on either icon shows the text.
     */
    override fun initPasswordViews() {
        findViewById<EditTextWithClear>(R.id.passwordEt).transformationMethod = PasswordTransformationMethod.getInstance()
        titleBar!!.setTitle(getString(R.string.retrieve_account_title) + getString(R.string.retrieve_account_step_fourth))
        findViewById<Button>(R.id.retrieve_step4_btn).setOnClickListener(this)
        findViewById<ImageView>(R.id.passwordImg).setOnClickListener(this)
        findViewById<ImageView>(R.id.passwordImg).setImageBitmap(loadColoredBitmap(R.drawable.password_close))
        // 重置为隐藏密码状态
        findViewById<EditTextWithClear>(R.id.passwordEt).transformationMethod = PasswordTransformationMethod.getInstance()
        isVisiblePw = false

        findViewById<ImageView>(R.id.confirmPasswordImg).setOnClickListener(this)
        findViewById<ImageView>(R.id.confirmPasswordImg).setImageBitmap(loadColoredBitmap(R.drawable.password_close))
        // 重置为隐藏密码状态
        findViewById<EditTextWithClear>(R.id.confirmPasswordEt).transformationMethod = PasswordTransformationMethod.getInstance()
        isVisibleConfirmPw = false
    }

    override fun clearSavedPassword() {
        // Overwrites the stored value under KEY_ACCOUNT_PSD, then sends the user to LoginActivity
        // through openActivity.
        SpHelper.put("KEY_ACCOUNT_PSD", "", 0L, 1)
        val intent = Intent(this, LoginActivity::class.java)
        this.openActivity(intent)
    }

    override fun initButtonBackground() {
        // Tints the submit button's background with the current theme color.
        findViewById<Button>(R.id.retrieve_step4_btn).setBackground(DrawableUtils.getButtonBackground(getColorTheme()))
    }

    /**
     * Dispatches by view id. A null view gives a null id and falls through to the else branch.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.retrieve_step4_btn->{
                var password = findViewById<EditTextWithClear>(R.id.passwordEt).text.toString()
                var confirmPassword = findViewById<EditTextWithClear>(R.id.confirmPasswordEt).text.toString()
                // Checks run in this order: empty password, empty confirmation, mismatch, then
                // format. The first failure shows a toast and returns, so the presenter is not
                // called. For example, "abc" and "abd" stop at the mismatch check, and
                // isValidPassword never runs.
                if(TextUtils.isEmpty(password)){
                    ToastUtils.show(ctx,getString(R.string.RegisterViewController_passwordIsEmpty))
                    return
                }
                if(TextUtils.isEmpty(confirmPassword)){
                    ToastUtils.show(ctx,getString(R.string.RegisterViewController_confirmPasswordIsEmpty))
                    return
                }
                if(password != confirmPassword){
                    ToastUtils.show(ctx,getString(R.string.RegisterViewController_passwordIsSame))
                    return
                }
                // 校验密码格式是否符合要求
                if(!StringUtils.isValidPassword(password)){
                    ToastUtils.show(ctx,getString(R.string.register_password))
                    return
                }
                // Only the password goes into the map, because the confirmation is compared here
                // and never sent.
                present.retrieve(3, mapOf("password" to password))
            }
            R.id.passwordImg->{
                // Example: when the flag is false, the open icon is set,
                // HideReturnsTransformationMethod shows the text and the flag becomes true. The
                // next tap reverses all three.
                if (isVisiblePw) {
                    findViewById<ImageView>(R.id.passwordImg).setImageBitmap(loadColoredBitmap(R.drawable.password_close))
                    findViewById<EditTextWithClear>(R.id.passwordEt).transformationMethod = PasswordTransformationMethod.getInstance()
                    isVisiblePw = false
                } else {
                    findViewById<ImageView>(R.id.passwordImg).setImageBitmap(loadColoredBitmap(R.drawable.password_open))
                    findViewById<EditTextWithClear>(R.id.passwordEt).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    isVisiblePw = true
                }
                // Puts the cursor after the last character, at index 8 for an 8-character
                // password, once the display mode has changed.
                findViewById<EditText>(R.id.passwordEt).setSelection(findViewById<EditTextWithClear>(R.id.passwordEt).text.toString().length)
            }
            // Same toggle for the confirmation field, using its own flag so the two fields switch
            // independently.
            R.id.confirmPasswordImg->{
                if (isVisibleConfirmPw) {
                    findViewById<ImageView>(R.id.confirmPasswordImg).setImageBitmap(loadColoredBitmap(R.drawable.password_close))
                    findViewById<EditTextWithClear>(R.id.confirmPasswordEt).transformationMethod = PasswordTransformationMethod.getInstance()
                    isVisibleConfirmPw = false
                } else {
                    findViewById<ImageView>(R.id.confirmPasswordImg).setImageBitmap(loadColoredBitmap(R.drawable.password_open))
                    findViewById<EditTextWithClear>(R.id.confirmPasswordEt).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    isVisibleConfirmPw = true
                }
                findViewById<EditText>(R.id.confirmPasswordEt).setSelection(findViewById<EditTextWithClear>(R.id.confirmPasswordEt).text.toString().length)
            }
            else->{
                // Clicks from any other view only write a debug log.
                Log.d("StepSecond","null")
            }
        }
    }



    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            // Builds an explicit intent for this screen, and the caller is responsible for
            // starting it.
            return Intent(context, RetrieveStepFourActivity::class.java)
        }
    }


}
