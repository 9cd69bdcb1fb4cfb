/*
 * Shows the terms screen: two links open SingleWebViewActivity with index 0 for terms of use and 1
 * for the privacy policy, and a title-bar action offers to agree or to disagree. The stored
 * agreement state, read into agreed, picks the button label and which confirmation dialog opens.
 * Confirming either dialog clears the current UserManager user and sends a local logout broadcast.
 * Disagreeing also deletes the main user and clears device and local setup data first. Broadcasts
 * go through LocalBroadcastManager, so only receivers in this app process get them.
 */
package com.torravel.foreign.system.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.torravel.foreign.user.model.UserManager
import app.common.core.data.setup.local.LocalSetupUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.util.StringUtils;
import com.torravel.foreign.base.device.DeviceStore;
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.widget.dialog.MessageDialog;
import com.torravel.foreign.user.view.activity.SingleWebViewActivity;
import com.dravanex.welmenix.R

import kotlinx.android.synthetic.main.terms_activity.*
import org.jetbrains.anko.textColor

class TermsActivity : BaseActivity() , android.view.View.OnClickListener{
    override val resId: Int
        get() = R.layout.terms_activity
    /**
     * Cached from userRepository.isAgreeTerms(); it decides both the right-button label and which
     * dialog a tap opens.
     */
    private var agreed:Boolean= false
    //仓库
    private val userRepository: UserManager by lazy { UserManager() }
    override fun initData() {
        super.initData()
        // getTitleBar() may return null, in which case the title and back handler are simply not
        // set.
        val topBar = getTitleBar()
        topBar?.apply {
            titleTv.text = resources.getString(R.string.SystemViewController_terms)
            setOnBackClick {
                finish()
            }
        }
        // Read again here as well as in initThemeColor, so the flag holds the stored value
        // whichever of the two sets it last.
        agreed =userRepository.isAgreeTerms()
        privacy_policy.setOnClickListener(this)
        terms_of_user.setOnClickListener(this)
    }

    override fun initThemeColor() {
        super.initThemeColor()
        agreed = userRepository.isAgreeTerms() // the title bar is set up before initData
        getTitleBar()?.apply {
            // With the agreement hidden by config, no right action is registered, so neither
            // dialog can be opened from this screen.
            if (AppConfig.isHideAgreement()) {
                rightTv.visibility = View.GONE
            } else {
                rightTv.text = if (agreed) {
                    resources.getString(R.string.disagree)
                } else {
                    resources.getString(R.string.agreement)
                }

                rightTv.textColor = getThemeColor()

                setRightAction {
                    // agreed is checked when tapped, not when the action is registered: true opens
                    // the disagree dialog, false the agree dialog.
                    if (agreed) {
                        showDisagreeDialog()
                    } else {
                        showAgreeDialog()
                    }
                }
            }

        }
    }

    override fun onClick(view: View?) {
        // A null view is ignored, and ids other than the two links fall through the when and do
        // nothing.
        view?.let {
            when (view.id) {
                R.id.terms_of_user -> {
                    startActivity(SingleWebViewActivity.callIntent(this, 0))
                }
                R.id.privacy_policy -> {
                    startActivity(SingleWebViewActivity.callIntent(this, 1))
                }
            }
        }
    }

    //清除当前用户并发送退出登录广播
    private fun broadcastLogout() {
        // The user is nulled and cleared before the broadcast, so receivers already see the
        // logged-out state.
        UserManager.instance.setUser(null)
        UserManager.instance.clear(this)
        // The intent carries only an action and no extras; the three broadcast methods differ only
        // in this action string.
        val intent = Intent()
        intent.action = "kit_new_action_user_logout"
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun broadcastTouristLogout() {
        UserManager.instance.setUser(null)
        UserManager.instance.clear(this)
        val intent = Intent()
        intent.action = "action_logout_type_has_tourist"
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun broadcastNoTouristLogout() {
        UserManager.instance.setUser(null)
        UserManager.instance.clear(this)
        val intent = Intent()
        intent.action = "action_logout_type_no_tourist"
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
    //对话框
    private var dialog: Dialog? = null

    private fun showAgreeDialog() {
        // Built on the first call; later calls reuse the stored dialog.
        if (dialog == null) {
            dialog = MessageDialog.Builder()
                    .setMessage(StringUtils.formatWithRes(
                            context,
                            R.string.agree_trems,
                            R.string.app_name
                    ))
                    .setButtonTexts(R.string.cancel, R.string.agreement)
                    .setContext(this)
                    .setClickListener { index ->
                        if (index == 1) {//确认按钮
                            // Written before broadcastLogout so that, by the time the logout
                            // action is sent, key_is_tourist_enter already holds false.
                            SpHelper.putValue("key_is_tourist_enter", false, 0L, 1)
                            broadcastLogout()
                        }
                    }
                    .build()
        }
        dialog?.apply {
            // Skipping show() when already visible keeps repeated taps from showing the dialog
            // again.
            if (!isShowing) {
                show()
            }
        }
    }

    private fun showDisagreeDialog() {
        if (dialog == null) {
            dialog  = MessageDialog.Builder()
                            .setMessage(StringUtils.formatWithArgs(context, R.string.disagree_trems, getString(R.string.app_name), getString(R.string.app_name)))
                            .setButtonTexts(R.string.cancel, R.string.sure)
                            .setContext(this)
                            .setClickListener { index ->
                                if (index == 1) {//确定按钮
                                    // Read before the user is deleted and cleared: a null user
                                    // sends the no-tourist logout action, otherwise the tourist
                                    // one.
                                    val curUser = userRepository.getCurrentUser()
                                    //删除
                                    UserManager.instance.deleteUser(userRepository.commonMainUser.serverId, false, 0)
                                    // Device and local setup data are cleared before the
                                    // broadcast, so receivers do not see data left from the
                                    // deleted user.
                                    DeviceStore.instance.clear()
                                    LocalSetupUtils.save("")
                                    if (curUser == null) {
                                        broadcastNoTouristLogout()
                                    } else {
                                        broadcastTouristLogout()
                                    }
                                }
                            }
                            .build()
        }

        dialog?.apply {
            if (!isShowing) {
                show()
            }
        }
    }
    companion object {
        /**
         * Lets Java callers write TermsActivity.newIntent(context) without going through
         * Companion.
         */
        @JvmStatic
        fun newIntent(context: Context):Intent{
            return Intent(context,TermsActivity::class.java)
        }
    }
}
