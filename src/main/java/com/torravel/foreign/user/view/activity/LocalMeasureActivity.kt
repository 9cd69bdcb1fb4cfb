/*
 * Shows a measurement screen for one local user, whose model arrives in the launch intent and is
 * made the current user on each resume. While the screen is open, the "is_local_measure"
 * preference is true. When a user-list update arrives as a local broadcast, or a new intent is
 * delivered, the fragment is replaced by one built for the current user. On destroy, the flag is
 * cleared, the user list is refreshed, the receiver is removed and a change-user broadcast is
 * sent.
 */
package com.torravel.foreign.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import lib.common.core.dialog.listener.MaskDialogListener
import lib.common.core.dialog.view.LocalUserMaskDialog
import app.base.core.measure.ui.fragment.MeasureFragment
import com.torravel.foreign.base.util.ThemeUtils
import lib.ui.bar.status.helper.StatusBarHelper

class LocalMeasureActivity : BaseActivity() {

    /**
     * Reacts only to the "action_user_list_update" action and rebuilds the screen for the current
     * user, replacing the existing fragment.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "action_user_list_update") {
                refreshFragment(isNeedReplace = true)
            }
        }
    }

    lateinit var contentFl: FrameLayout
    private var measureFragment: Fragment? = null
    lateinit var mUserModel: UserModel

    private fun initOwnView() {
        contentFl = findViewById<FrameLayout>(R.id.measure_fl)
        StatusBarHelper.with(this)
            .statusBarColor(ThemeUtils.getThemeColor(this@LocalMeasureActivity))
            .fitsSystemWindows(false)
            .init()
        StatusBarHelper.with(this)
            .darkStatusBarText(true)
            .init()
    }

    /**
     * With false, the user comes from the "measure_model" extra that newIntent writes; with true,
     * it comes from UserManager's current user. Either null throws a NullPointerException through
     * the !! operator. The first call adds the fragment and later calls replace it, so the
     * container holds one fragment tagged "measureFragment".
     */
    private fun refreshFragment(isNeedReplace: Boolean = false) {
        if (isNeedReplace) {
            mUserModel = UserManager.getCurrentUser()!!
        } else {
            mUserModel = intent.getParcelableExtra<UserModel>("measure_model")!!
        }

        val beginTransaction = supportFragmentManager.beginTransaction()
        measureFragment = MeasureFragment()
        measureFragment?.let {
            if (isNeedReplace) {
                beginTransaction.replace(R.id.measure_fl, measureFragment!!, "measureFragment")
            } else {
                beginTransaction.add(R.id.measure_fl, measureFragment!!, "measureFragment")
            }
            beginTransaction.commit()
        }
    }

    override fun initData() {
        initOwnView()
        refreshFragment()
        // Registered after the first fragment is added and removed again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, IntentFilter("action_user_list_update"))
        //标记正在测量本地用户
        SpHelper.putValue("is_local_measure", true)

        // The mask dialog shows when the preference is unset, since its default is true.
        if (SpHelper.getBoolean("is_show_local_user_mask", true, 0L)) {
            val instance = LocalUserMaskDialog(context)
            instance.setListener(object : MaskDialogListener {
                override fun onMaskDismiss() {
                    // The dismissal reaches the fragment only if it implements MaskDismissAware.
                    // After a replace, measureFragment points at the newest fragment.
                    measureFragment?.let { if (it is com.torravel.foreign.base.MaskDismissAware) (it as com.torravel.foreign.base.MaskDismissAware)?.onMaskDismiss() }
                }

            })
            instance.show()
        }
    }

    override val resId: Int
        get() = R.layout.activity_local_measure

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        refreshFragment(isNeedReplace = true)
    }

    override fun onDestroy() {
        SpHelper.putValue("is_local_measure", false)

        //更新用户列表数据
        UserManager.refreshUserList(true)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)

        //发送切换用户广播
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("action_change_user"))
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // mUserModel is lateinit, so it must already be set by refreshFragment, or this throws
        // UninitializedPropertyAccessException.
        UserManager.setCurrentUser(mUserModel)
    }

    companion object {
        /**
         * The "measure_model" key must match the one read in refreshFragment(false).
         */
        fun newIntent(context: Context, userModel: UserModel): Intent {
            return Intent(context, LocalMeasureActivity::class.java)
                .putExtra("measure_model", userModel)
        }
    }
}
