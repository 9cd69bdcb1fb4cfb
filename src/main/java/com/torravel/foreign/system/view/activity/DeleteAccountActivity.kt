/*
 * Lets a signed-in user delete their account after confirming in a dialog. A click on the red
 * delete button builds one ConfirmDialog on first use and shows it. Choosing its second button
 * asks the presenter, built with this activity as its DeleteAccountView, to delete the account.
 * onDeleteAccountSuccess then clears the saved login preferences and user data and sends a local
 * logout broadcast.
 */
package com.torravel.foreign.system.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.scale.core.common.store.DeviceCache
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.user.model.UserManager
import app.scale.core.system.mvp.account.DeleteAccountPresenter
import app.scale.core.system.mvp.account.DeleteAccountView

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.widget.dialog.BaseDialog
import com.torravel.foreign.other.widget.dialog.ConfirmDialog
import com.dravanex.welmenix.R

import kotlinx.android.synthetic.main.delete_account_activity.*

import kotlin.jvm.JvmStatic

/**
 * 删除账号页面
 *
 */
class DeleteAccountActivity : BaseActivity(), View.OnClickListener,
    DeleteAccountView {
  private val mPresenter: DeleteAccountPresenter by lazy { DeleteAccountPresenter(this) }
  /**
   * Built on the first click and reused afterwards, so repeated clicks never create a second
   * dialog.
   */
  private var mDialog: Dialog? = null

  override val resId: Int
    get() = R.layout.delete_account_activity

  /**
   * 伴生对象
   */
  companion object {
    @JvmStatic
    fun newIntent(context: Context) = Intent(context, DeleteAccountActivity::class.java)
  }



  override fun initView() {
    super.initView()
    setupOwnTitleBar()
  }

  override fun onDeleteAccountSuccess() {
    // Drops the remembered password flag, password and account name, and marks that an account was
    // deleted; every key is written with the same 0L and 1 arguments.
    SpHelper.run {
      putValue("KEY_REMIND_PSD", false, 0L, 1)
      putValue("KEY_ACCOUNT_PSD", "", 0L, 1)
      putValue("login_account", "", 0L, 1)
      putValue("delete_account", true, 0L, 1)
    }
    UserManager.clear()
    logout()
  }

  override val ctx: Context
    get() = this





  override fun initThemeColor() {
    super.initThemeColor()
    delete_account.background = DrawableUtils.createDrawable(Color.RED)
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.delete_account -> {
        if (mDialog == null) {

          mDialog = ConfirmDialog.Builder().setMessage(R.string.delete_account_warn_again)
              .setButtonTexts(R.string.cancel, R.string.MyDeviceViewController_delete)
              .setContext(ctx)
              .setClickListener(object : BaseDialog.ButtonClickListener {
                override fun onClick(which: Int) {
                  // Button index 1 is the second text, the delete label; index 0, cancel, does
                  // nothing here.
                  if (which == 1) {
                    mPresenter.deleteAccount()
                  }
                }
              }).build()
        }
        // Skips show() while the dialog is already visible.
        if (!(mDialog?.isShowing == true)) mDialog?.show()
      }
    }
  }

  /**
   * 初始化标题栏
   */
  private fun setupOwnTitleBar() {
    titleBar?.let {
      it.titleTv.text = resources.getString(R.string.SystemViewController_delete_account)
      it.setOnBackClick { finish() }
    }
    delete_account.setOnClickListener(this)
  }

  /**
   * 注销用户
   */
  private fun logout() {
    DeviceCache.setDeviceList(null)
    UserManager.clearLoginState(this)
    val intent = Intent("kit_new_action_user_logout")
    // Only receivers registered in this app for this action get the broadcast.
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
  }

  /**
   * Extras are ignored, and newIntent adds none.
   */
  override fun handleIntent(intent: Intent) {
    // do nothing
  }
}
