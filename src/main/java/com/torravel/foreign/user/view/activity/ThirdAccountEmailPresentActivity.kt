/*
 * Collects an email after a third-party sign-in, checks it locally, and passes it with the
 * third-party type and openid to ThirdAccountHelper.checkEmailPresent. The two identifiers arrive
 * as intent extras written by newIntent and are copied into fields in initData, before the confirm
 * listener can read them. Of the view callbacks, only onRegisterRequired acts: it broadcasts a
 * finish action, then opens registration, or an update warning first when update checks are on and
 * the app is not the latest version.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Button
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.foreign.base.config.AppConfig
import com.torravel.foreign.other.widget.edittext.EditTextWithClear
import com.dravanex.welmenix.R
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.base.util.StringUtils
import app.core.shared.user.helper.ThirdAccountHelper
import lib.app.common.third.view.account.ThirdAccountEmailPresentView
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar

class ThirdAccountEmailPresentActivity : BaseActivity(), ThirdAccountEmailPresentView {
    private val mUserRepository by lazy { UserManager() }
    /**
     * Built on first use with this activity passed in, so it is only created once a confirm tap
     * gets past validation and the tap debounce.
     */
    private val mThirdAccountHelper by lazy { ThirdAccountHelper(this) }
    private var thirdParty = ""
    private var facebookOpenid = ""

    /**
     * Time of the last confirm tap that isDoubleClick accepted; zero means none has been accepted
     * yet.
     */
    private var lastClickTime: Long = 0

    override val resId: Int
        get() = R.layout.activity_third_account_email_present

    override fun initData() {
        super.initData()

        //标题
        val titleBar = getTitleBar()
        if (titleBar != null) {
            titleBar.titleTv.text = resources.getString(R.string.perfect_mailbox)
            titleBar.titleTv.setTextColor(Color.BLACK)
            titleBar.backBtn.setImageResource(R.mipmap.title_bar_logo_back_gray)
            titleBar.setOnBackClick { finish() }
        }

        // Missing extras become empty strings, so checkEmailPresent never receives null for these
        // values.
        thirdParty = intent.getStringExtra("extra_third_party") ?: ""
        facebookOpenid = intent.getStringExtra("extra_third_party_openid") ?: ""

        // Validation runs before the debounce, so a rejected email does not move lastClickTime and
        // a corrected address can be sent at once; an empty error string means the email passed.
        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            val emailEt = findViewById<EditTextWithClear>(R.id.loginEmailAddressEt)
            val email = emailEt.text.toString()

            //验证邮箱
            val error = if (StringUtils.isEmpty(email)) {
                resources.getString(R.string.RegisterViewController_emailIsEmpty)
            } else if (StringUtils.isNotEmpty(email) && !StringUtils.isEmail(
                    email
                )
            ) {
                // Reached only for a non-empty address that StringUtils.isEmail rejects.
                resources.getString(R.string.register_email_error)
            } else {
                ""
            }

            if (error.isNotEmpty()) {
                ToastUtils.show(this@ThirdAccountEmailPresentActivity, error)
                return@setOnClickListener
            }

            if (isDoubleClick()) {
                return@setOnClickListener
            }

            mThirdAccountHelper.checkEmailPresent(thirdParty, facebookOpenid, email)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_gray_eeeeee)
            .statusBarDarkFont(true).init()

        ImmersionBar.with(this).fitsSystemWindows(true).init()
    }

    override fun onPresenterReady() {

    }

    override fun initThemeColor() {
        super.initThemeColor()

        findViewById<Button>(R.id.confirmBtn).background = DrawableUtils.createButtonBackground(getThemeColor())
    }

    override fun onLoginFailed() {

    }

    override fun onEmailPresent(
        email: String,
        thirdParty: String,
        facebookOpenid: String,
        allowLoginFlag: Boolean,
        emailPresentFlag: Boolean
    ) {

    }

    override fun onPasswordLogin(thirdParty: String, facebookOpenid: String, email: String, password: String) {

    }

    override fun onRegisterRequired(thirdParty: String, facebookOpenid: String, email: String) {
        // Listeners for this action are told to finish before the next screen opens.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_account_merge_activity_finish"))
        // Registration opens directly when update checks are off, or on with the latest version;
        // only when checks are on and the version is not the latest does UpdateWarnActivity come
        // first, with an empty password and the register type.
        if (AppConfig.isUpdateCheckEnabled()) {
            if (AppConfig.isLatestVersion()) {
                startActivity(RegisterActivity.buildThirdPartyIntent(this, email, "", true, 1, thirdParty, facebookOpenid))
            } else {
                val mPwd = "";
                startActivity(UpdateWarnActivity.newIntent(this, email, mPwd,UpdateWarnActivity.registerType(), thirdParty, facebookOpenid))
            }
        } else {
            startActivity(RegisterActivity.buildThirdPartyIntent(this, email, "", true, 1, thirdParty, facebookOpenid))
        }
    }

    override val ctx: Context
        get() = this

    override fun onLoginSuccess(intent: Intent) {

    }

    /**
     * A tap within 1000 ms of the last accepted one is rejected, and rejected taps leave
     * lastClickTime alone: taps at 0, 600 and 1200 ms give accept, reject, accept, because 1200
     * minus 0 is not below 1000. A zero or negative interval also counts as accepted.
     */
    fun isDoubleClick(): Boolean {
        var isDoubleClick = false
        val currentTime = System.currentTimeMillis()
        val timeInterval = currentTime - lastClickTime
        if (0 < timeInterval && timeInterval < 1000) {
            isDoubleClick = true
        } else {
            lastClickTime = currentTime
        }
        return isDoubleClick
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, thirdParty: String, facebookOpenid: String): Intent {
            return Intent(context, ThirdAccountEmailPresentActivity::class.java)
                .putExtra("extra_third_party", thirdParty)
                .putExtra("extra_third_party_openid", facebookOpenid)
        }
    }
}
