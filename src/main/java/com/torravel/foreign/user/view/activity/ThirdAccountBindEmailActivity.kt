/*
 * Binds a third-party sign-in, identified by a platform name and openid from the launching intent,
 * to an existing account by asking for that account's email and password. initData reads the
 * extras and wires the bind button, which validates the input, ignores rapid repeat taps and then
 * hands all four values to ThirdAccountHelper. The activity is given to that helper and also
 * implements ThirdAccountView. onAccountBind logs in with the third-party identity.
 * navigateAfterMerge marks the account merged, closes the merge screen by broadcast and picks the
 * next screen from device-sync settings.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.foreign.base.view.activity.BaseActivity
import scaleapp.core.module.framework.data.manager.DeviceUpgradeManager
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.base.util.StringUtils
import app.core.shared.user.helper.ThirdAccountHelper
import app.core.shared.user.view.contract.ThirdAccountView
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.torravel.foreign.base.config.AppConfig
import com.torravel.foreign.main.view.activity.SyncMeasureGuideActivity
import com.torravel.foreign.other.image.ImageUtils
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.activity_third_account_bind_email.*

class ThirdAccountBindEmailActivity : BaseActivity(), ThirdAccountView {


    // Starts false to match the masked transformation set in initData, and flips on each eye-icon
    // tap.
    private var passwordVisible = false
    // Filled once in initData from the intent extras, falling back to an empty string when an
    // extra is missing.
    private var thirdParty = ""
    private var facebookOpenid = ""
    // Time in milliseconds of the last accepted bind tap; 0 lets the first tap through because the
    // difference then exceeds 999.
    private var lastClickTime = 0L


    override val resId: Int
        get() = R.layout.activity_third_account_bind_email

    private val userRepository by lazy { UserManager() }




    // Receives this activity, which is the helper's context and ThirdAccountView.
    private val thirdAccountHelper by lazy { ThirdAccountHelper(this) }


    override fun initViews() {
        super.initViews()
        // Tints the bind button with the screen's theme color.
        bindEmailBtn.background = DrawableUtils.create(themeColor)
    }

    override fun handleIntent(intent: Intent) {
    }

    override fun initStatusBar() {
        //状态栏设置为白底黑字
        ImmersionBar.with(this).statusBarColor(R.color.color_gray_eeeeee).statusBarDarkFont(true).init()
        ImmersionBar.with(this).keyboardEnable(true).init()
    }

    override fun initData() {
        super.initData()
        // The title bar is optional; when present, its back button just finishes this screen.
        titleBar?.let { titleBar ->
            with(titleBar) {
                titleTv.text = resources.getString(R.string.merge_account)
                titleTv.setTextColor(Color.BLACK)
                backBtn.setImageResource(R.mipmap.title_bar_logo_back_gray)
                setBackClickAction {
                    finish()
                }
            }
        }

        with(intent) {
            thirdParty = getStringExtra(EXTRA_THIRD_PARTY) ?: ""
            facebookOpenid = getStringExtra(EXTRA_THIRD_PARTY_OPENID) ?: ""
        }
        loginPasswordEt.transformationMethod = PasswordTransformationMethod.getInstance()
        bindEmailTitleTv.text = StringUtils.getFormattedText(this, R.string.fill_existing_account)
        bindEmailBtn.setOnClickListener {
            val email = loginEmailAddressEt.text.toString()
            val password = loginPasswordEt.text.toString()
            val errorMessage: String = when {
                StringUtils.isEmpty(email) -> resources.getString(R.string.RegisterViewController_emailIsEmpty)
                StringUtils.isNotEmpty(email) && !StringUtils.isEmail(email) -> resources.getString(R.string.register_email_error)
                StringUtils.isEmpty(password) -> resources.getString(R.string.RegisterViewController_passwordIsEmpty)
                !StringUtils.isEmpty(password) && !StringUtils.isPasswordValid(password) -> resources.getString(R.string.password_format_error)
                else -> {
                    ""
                }
            }

            if (errorMessage.isNotEmpty()) {
                ToastUtils.show(this@ThirdAccountBindEmailActivity, errorMessage)
                return@setOnClickListener
            }

            // Runs after validation, so only taps with valid input are counted by the throttle.
            if (isFastDoubleClick()) {
                //两次点击频率太快
                return@setOnClickListener
            }

            //第三方账号邮箱绑定
            thirdAccountHelper.bindEmail(thirdParty, facebookOpenid, email, password)
        }
        // Each tap swaps the field's transformation and the eye icon, which is recolored to the
        // theme color.
        passwordEyeIv.setOnClickListener {
            //控制密码明文还是密文的切换
            if (passwordVisible) {
                //密码明文
                passwordEyeIv.setImageBitmap(getColoredBitmap(R.drawable.password_close))
                loginPasswordEt.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordVisible = false
            } else {
                //密码密文
                passwordEyeIv.setImageBitmap(getColoredBitmap(R.drawable.password_open))
                loginPasswordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
                passwordVisible = true
            }
        }
    }

    // Decodes the drawable and has ImageUtils replace its pixels' color with themeColor; the
    // result may be null.
    private fun getColoredBitmap(resId: Int): Bitmap? {
        //替换
        val bitmap = BitmapFactory.decodeResource(resources, resId)
        val dstBmp = ImageUtils.replaceColorPix(themeColor, bitmap)
        return dstBmp
    }

    /**
     * 防重复提交
     */
    fun isFastDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // A gap of 1 to 999 ms is a repeat and leaves lastClickTime unchanged, so a burst is
        // measured from the last accepted tap. Accepted at 10000, a tap at 10500 gives 500 and is
        // rejected; one at 11000 gives 1000, is accepted and stores 11000. A gap of 0 is not
        // treated as a repeat.
        return if (currentTime - lastClickTime in 1..999) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    override fun onEmailBindResult(
        email: String,
        thirdParty: String,
        facebookOpenid: String,
        allowLoginFlag: Boolean,
        emailPresentFlag: Boolean
    ) {

    }

    override fun onBindFailed() {
    }

    override fun onThirdPartyEmailCheck(thirdParty: String, facebookOpenid: String, email: String) {
        
    }

    override fun onAccountBind(thirdParty: String, facebookOpenid: String, email: String, password: String) {
        // Only the platform and openid are used here; the email and password are not passed on.
        thirdAccountHelper.loginWithThirdParty(thirdParty, facebookOpenid)
    }

    // Exposes this activity as the Context that the view contract requires.
    override val ctx: Context
        get() = this

    override fun navigateAfterMerge() {
        UserManager.setAccountMerged(true)
        //关闭合并页面
        LocalBroadcastManager.getInstance(this@ThirdAccountBindEmailActivity).sendBroadcast(Intent("action_account_merge_activity_finish"))
        // Sync disabled, or enabled with a bound device, goes to the sync guide. Enabled with no
        // device goes to the guide only if the sync state is pending, after saving the main user;
        // otherwise it goes to the update warning.
        if (AppConfig.isDeviceSyncEnabled()) {
            if (DeviceUpgradeManager.hasBoundDevice()) {
                navigateTo(SyncMeasureGuideActivity.createIntent(this@ThirdAccountBindEmailActivity))
            } else {
                if (AppConfig.isSyncStatePending()) {
                    val mainUser = userRepository.getMainUser()
                    // Stores the main user's serverId with the arguments true and 0 before showing
                    // the guide.
                    DeviceUpgradeManager.saveSyncUser(mainUser!!.serverId, true, 0)
                    //跳转引导绑定页面
                    navigateTo(SyncMeasureGuideActivity.createIntent(this@ThirdAccountBindEmailActivity))
                } else {
                    navigateTo(UpdateWarnActivity.warnIntent(this@ThirdAccountBindEmailActivity, UpdateWarnActivity.defaultWarnType()))
                }
            }
        } else {
            navigateTo(SyncMeasureGuideActivity.createIntent(this@ThirdAccountBindEmailActivity))
        }
    }


    companion object {
        /**
         * 传递过来的第三方平台
         */
        const val EXTRA_THIRD_PARTY = "extra_third_party"

        /**
         * openid
         */
        const val EXTRA_THIRD_PARTY_OPENID = "extra_third_party_openid"

        /**
         * Lets Java callers invoke createIntent on the class directly; the extras use the same
         * keys initData reads.
         */
        @JvmStatic
        fun createIntent(context: Context, thirdParty: String, facebookOpenid: String): Intent {
            return Intent(context, ThirdAccountBindEmailActivity::class.java)
                .putExtra(EXTRA_THIRD_PARTY, thirdParty)
                .putExtra(EXTRA_THIRD_PARTY_OPENID, facebookOpenid)
        }
    }
}
