/*
 * Shows the users bound to one scale, identified by a MAC address, and lets each one be unbound.
 * initData reads the intent extras, sets up the list, shows an empty-state panel and asks the
 * presenter to load users. The presenter reports back through onLoadSuccess, onLoadFailed,
 * onUnbindSuccess and onUnbindFailed. mList holds the rendered users, and hasUnbindUser records
 * any successful unbind. Both the title-bar back button and the hardware back key leave through
 * exitWithBroadcast.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.domain.user.bean.ScaleUsersBean
import com.dravanex.welmenix.R

import kotlinx.android.synthetic.main.activity_manage_scaleuser.*

import lib.shared.common.theme.color.ThemeColors
import lib.shared.common.user.presentation.ManageScaleUserPresenter
import lib.shared.common.user.presentation.ManageScaleUserView
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.ui.decoration.LinearDivider
import lib.ui.base.list.user.adapter.ScaleUserAdapter
import lib.ui.base.statusbar.immersive.StatusBarStyle

import org.jetbrains.anko.dip

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ManageScaleUserActivity : BaseActivity(), ManageScaleUserView {

    /**
     * The presenter is given this activity as its view, so its results arrive in the
     * ManageScaleUserView overrides below.
     */
    private val presenter: ManageScaleUserPresenter by lazy { ManageScaleUserPresenter(this) }
    private val mAdapter: ScaleUserAdapter by lazy { ScaleUserAdapter(this, themeColor) }
    private val manager: LinearLayoutManager by lazy { LinearLayoutManager(this) }

    /**
     * Overwritten in initData from the intent extra, which falls back to 8 when absent.
     */
    private var mScaleUserNumber = DEFALUT_SCALE_USER_NUMBER
    /**
     * Sent with every load and unbind request; stays empty if the intent carries no MAC.
     */
    private var mMac = ""
    /**
     * The activity's own copy of the loaded users, so an unbind can drop a row and re-render
     * without a reload.
     */
    private val mList = arrayListOf<ScaleUsersBean>()

    /**
     * Becomes true only on a successful unbind and never resets, so it decides whether leaving
     * sends the broadcast.
     */
    private var hasUnbindUser = false

    companion object {
        const val DEFALUT_SCALE_USER_NUMBER = 8
        private val EXTRA_SCALE_USER_NUMBER = "extra_scale_user_number"
        private val EXTRA_SCALE_MAC = "extra_scale_mac"

        /**
         * Writes the same extra keys that initData reads back.
         */
        fun createIntent(context: Context, scaleUserNumber: Int, mac: String): Intent {
            return Intent(context, ManageScaleUserActivity::class.java).apply {
                putExtra(EXTRA_SCALE_USER_NUMBER, scaleUserNumber)
                putExtra(EXTRA_SCALE_MAC, mac)
            }
        }
    }

    override val resId: Int
        get() = R.layout.activity_manage_scaleuser

    override val ctx: Context
        get() = this

    /**
     * Hides the list and header and reuses the shared error panel with the reload button shown, so
     * the user can retry.
     */
    private fun showLoadError() {
        manage_scale_user_content_Tv.visibility = View.GONE
        manage_scale_user_Rv.visibility = View.GONE
        error_root_Rly.visibility = View.VISIBLE

        h5_error_tv.text = getString(R.string.data_loading_exception)
        h5_error_iv.setImageResource(R.drawable.h5_error)

        h5_reload_btn.text = getString(R.string.reload)
        h5_reload_btn.visibility = View.VISIBLE
    }

    /**
     * The header stays visible either way; an empty list turns the panel into the no-user state
     * with reload hidden, for example after the last user is unbound.
     */
    private fun showUsers(list: List<ScaleUsersBean>) {
        manage_scale_user_content_Tv.visibility = View.VISIBLE

        if(list.isNotEmpty()) {
            manage_scale_user_Rv.visibility = View.VISIBLE
            error_root_Rly.visibility = View.GONE

            mAdapter.setData(list)
        } else {
            manage_scale_user_Rv.visibility = View.GONE
            error_root_Rly.visibility = View.VISIBLE

            h5_error_tv.text = getString(R.string.no_scale_user_text)
            h5_error_iv.setImageResource(R.drawable.no_scale_user_icon)

            h5_reload_btn.visibility = View.GONE
        }
    }


    override fun onLoadFailed() {
        showLoadError()
    }

    override fun onLoadSuccess(data: List<ScaleUsersBean>) {
        // Copies the elements into mList rather than keeping the presenter's list, so later
        // removals touch only this copy.
        mList.clear()
        mList.addAll(data)

        showUsers(mList)
    }

    override fun initData() {

        manage_scale_user_root_Ly.setBackgroundColor(themeColor)

        getTitleBar()?.let {
            it.backBtn.setImageResource(R.drawable.btn_back)
            it.setBackgroundColor(themeColor)
            it.setOnBackClick {
                exitWithBroadcast()
            }
        }

        intent?.let {
            mScaleUserNumber = it.getIntExtra(EXTRA_SCALE_USER_NUMBER, DEFALUT_SCALE_USER_NUMBER)
            mMac = it.getStringExtra(EXTRA_SCALE_MAC) ?: ""
        }

        manage_scale_user_Rv.run {
            layoutManager = manager
            adapter = mAdapter
            addItemDecoration(
                    LinearDivider.Builder()
                            .setLeftMargin(this@ManageScaleUserActivity.dip(20))
                            .setRightMargin(this@ManageScaleUserActivity.dip(20))
                            .setDividerColor(this@ManageScaleUserActivity.context.resources.getColor(R.color.list_divider_color))
                            .build()
            )
        }

        // Shows the no-user state with reload hidden until the presenter answers.
        manage_scale_user_content_Tv.visibility = View.VISIBLE
        manage_scale_user_Rv.visibility = View.GONE
        error_root_Rly.visibility = View.VISIBLE

        h5_error_tv.text = getString(R.string.no_scale_user_text)
        h5_error_iv.setImageResource(R.drawable.no_scale_user_icon)

        // The reload button is styled once here and shown only by showLoadError.
        h5_reload_btn.background = DrawableUtils.roundedRect(themeColor, 5F)
        h5_reload_btn.visibility = View.GONE

        // Loading starts after the list and panel are set up, because the callbacks render into
        // them.
        presenter.loadScaleUsers(mMac)

        h5_reload_btn.setOnClickListener {
            presenter.loadScaleUsers(mMac)
        }

        // Unbinds from a row go to the presenter with the same MAC, and a success removes the row
        // in onUnbindSuccess.
        mAdapter.setOnUnbindListener(object : ScaleUserAdapter.OnUnbindListener {
            override fun onUnbind(userId: String) {
                presenter.unbindScaleUser(mMac, userId)
            }
        })
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarStyle.with(this)
                .reset()
                .statusBarColor(ThemeColors.statusBarColor(this))
                .darkFont(false)
                .fitsSystemWindows(true)
                .keyboardEnabled(true)
                .commit()
    }

    override fun onIntentChanged(intent: Intent) {

    }

    override fun onUnbindSuccess(userId: String) {
        hasUnbindUser = true

        ToastUtils.showToast(this@ManageScaleUserActivity, getString(R.string.cancel_bind_success))
        // Drops every entry with a matching id; if none matches, the list is unchanged but still
        // re-renders.
        mList.removeAll { it.userId == userId }
        showUsers(mList)
    }

    /**
     * On failure mList is left alone and only a toast is shown.
     */
    override fun onUnbindFailed() {
        ToastUtils.showToast(this@ManageScaleUserActivity, getString(R.string.cancel_bind_failed))
    }

    /**
     * finish runs in every case; the local broadcast goes first, and only when at least one unbind
     * succeeded in this screen.
     */
    fun exitWithBroadcast() {
        // Notify listeners that a scale user was unbound before closing
        if (hasUnbindUser) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_scale_user_insufficient_finish_action"))
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            // The back key is consumed here so that leaving goes through exitWithBroadcast; every
            // other key falls through to super.
            KeyEvent.KEYCODE_BACK -> {
                exitWithBroadcast()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
