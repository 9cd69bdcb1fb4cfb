/*
 * Shows the current user's Facebook and Google third-party account links as a list of switches,
 * and binds or unbinds them through ThirdAccountListPresenter. initData builds a fixed two-item
 * list, attaches the adapter, asks the presenter to load accounts and registers listeners for the
 * switches and both login helpers. The presenter reports back through updateStatus, onBound and
 * onUnbound. Each of these edits the same thirdAccountlist and hands it back to the adapter.
 * onActivityResult forwards sign-in results to the matching helper. onDestroy removes the Google
 * listener, which is held statically by GoogleLoginCallbacks.
 */
package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.system.model.ThirdAccountListModel
import com.torravel.foreign.system.view.adapter.ThirdAccountAdapter
import com.torravel.foreign.user.model.UserManager
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.activity_third_account_list.*
import com.torravel.foreign.base.util.StringUtils
import scaleapp.core.module.login.listener.GoogleLoginListener
import scaleapp.core.module.login.thirdparty.FacebookLoginHelper
import scaleapp.core.module.login.thirdparty.GoogleLoginHelper
import scaleapp.core.module.login.thirdparty.GoogleLoginCallbacks
import lib.core.base.system.presentation.account.ThirdAccountListPresenter
import lib.core.base.system.presentation.account.ThirdAccountListView
import com.torravel.foreign.base.util.ThemeUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.other.widget.dialog.CommonDialog

class ThirdAccountListActivity : BaseActivity(), ThirdAccountListView {

    private val mPresenter: ThirdAccountListPresenter by lazy { ThirdAccountListPresenter(this) }
    private val mAdapter: ThirdAccountAdapter by lazy { ThirdAccountAdapter(this) }
    private val mManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    private val mFaceBookLoginHelper: FacebookLoginHelper by lazy { FacebookLoginHelper(this) }
    private val mGoogleLoginHelper: GoogleLoginHelper by lazy { GoogleLoginHelper(this) }
    /**
     * Shared state behind every adapter refresh; each bean's status is 1 when linked, 0 when not
     * linked and -1 when the current user is not logged in.
     */
    private val thirdAccountlist = ArrayList<com.torravel.foreign.system.model.ThirdAccountsBean>()

    override val resId: Int
        get() = R.layout.activity_third_account_list

    override fun initData() {
        super.initData()
        titleBar?.apply {
            setBackgroundColor(Color.WHITE)
            titleTv.text = this@ThirdAccountListActivity.resources.getString(R.string.third_account)
            titleTv.setTextColor(Color.BLACK)
            backBtn.setImageResource(R.mipmap.title_bar_logo_back_gray)
            setOnBackClickListener { finish() }
        }
        //加载第三方账号列表
        for(item in "facebook,google".split(",")){
            // One bean per platform, in list order facebook then google; thirdParty holds the same
            // lowercase key the switch and presenter callbacks use.
            val t = com.torravel.foreign.system.model.ThirdAccountsBean()
            t.thirdParty = item
            thirdAccountlist.add(t)
        }
        thirdAccountRv.adapter = mAdapter
        thirdAccountRv.layoutManager = mManager
        // The list is only fed to the adapter later, by the presenter callbacks, which all assign
        // thirdAccountlist to mAdapter.data.
        mAdapter.setupItems()
        mPresenter.loadThirdAccounts()

        mAdapter.setOnSwitchListener(object : ThirdAccountAdapter.OnSwitchListener {
            // index carries the platform key, not a position. A switch reported as checked leads
            // to an unbind confirmation; unchecked signs out of that platform's SDK.
            override fun onSwitchChanged(index: String, checked: Boolean) {
                if (checked) {
                    val themeId = ThemeUtils.getDialogStyle(this@ThirdAccountListActivity)
                    // For a key other than facebook or google both strings stay empty, so the
                    // dialog has no message and the positive button passes an empty platform to
                    // unbindThirdAccount.
                    var platforms: String = ""
                    var platformName: String = ""
                    when (index) {
                        "facebook" ->{
                            platforms = "facebook"
                            platformName = StringUtils.format(resources.getString(R.string.third_account_unbind_msg),"FaceBook")
                        }
                        "google" ->{
                            platforms="google"
                            platformName = StringUtils.format(resources.getString(R.string.third_account_unbind_msg),"Google")
                        }
                    }
                    // The unbind request is sent only from the positive button; cancelling or
                    // dismissing the dialog sends nothing to the presenter.
                    CommonDialog.Builder(this@ThirdAccountListActivity)
                            .setTitle(resources.getString(R.string.third_account_unbind_title))
                            .setMessage(platformName)
                            .setPositiveButton(getString(R.string.sure), { v ->
                                mPresenter.unbindThirdAccount(platforms)
                            }, themeId)
                            .setNegativeButton(getString(R.string.cancel), { }, themeId)
                            .setCancelable(true)
                            .build()
                            .show()
                } else {
                    when (index) {
                        "facebook" -> {
                            mFaceBookLoginHelper.logOut()
                        }
                        "google" -> {
                            //强制退出Google登录
                            mGoogleLoginHelper.signOut()
                        }
                    }
                }
            }
        })
        // The listener is stored on GoogleLoginCallbacks rather than on mGoogleLoginHelper. On
        // success only openId is sent for binding and email is ignored; a local broadcast then
        // goes out. Failure and cancel are silent, and errors are toasted only when a message is
        // present.
        GoogleLoginCallbacks.setGoogleListener(object : GoogleLoginListener{
            override fun onSuccess(openId: String, email: String) {
                mPresenter.bindThirdAccount("google", openId)
                LocalBroadcastManager.getInstance(this@ThirdAccountListActivity.getContext()).sendBroadcast(Intent("broadcast_h5_finish"))
            }

            override fun onFailure(err: String?) {

            }

            override fun onCancel() {

            }

            override fun onError(err: String?) {
                if (null != err) {
                    ToastUtils.show(this@ThirdAccountListActivity, err)
                }
            }

        })

        // Mirrors the Google listener, but is attached to this activity's own helper instance and
        // has no separate failure callback.
        mFaceBookLoginHelper.setListener(object : FacebookLoginHelper.Listener {
            override fun onSuccess(openId: String, email: String) {
                mPresenter.bindThirdAccount("facebook", openId)
                LocalBroadcastManager.getInstance(this@ThirdAccountListActivity.getContext()).sendBroadcast(Intent("broadcast_h5_finish"))
            }

            override fun onCancel() {
            }

            override fun onError(message: String?) {
                if (null != message) ToastUtils.show(this@ThirdAccountListActivity, message)
            }

        })

    }


    override fun initViews() {
        super.initViews()
    }


    override fun updateStatus(bean: ThirdAccountListModel) {
        // Without a current user the method returns early, so neither statuses nor the adapter
        // change.
        val currentUser = UserManager.getCurrentUser() ?: return

        val data = bean.thirdAccounts

        // Example: logged in, with data containing only a google entry, gives facebook 0 and
        // google 1. If data is null or empty, both items get 0. If the user is not logged in, both
        // get -1 whatever data holds.
        for (item in thirdAccountlist) {
            if (currentUser.isLoggedIn) {
                if (data == null || data.isEmpty()) {
                    item.status = 0
                } else {
                    if (data.firstOrNull { it.thirdParty == item.thirdParty } != null) {
                        item.status = 1
                    } else {
                        item.status = 0
                    }
                }
            } else {
                item.status = -1
            }
        }
        mAdapter.data = thirdAccountlist
    }

    override fun onUnbound(party: String) {
        // Matches on the platform key, so only the bean for that party changes; the whole list is
        // then reassigned to refresh the adapter.
        thirdAccountlist.filter { it.thirdParty == party }.forEach { it.status = 0 }
        mAdapter.data = thirdAccountlist
    }

    override fun onBound(party: String) {
        thirdAccountlist.filter { it.thirdParty == party }.forEach { it.status = 1 }
        mAdapter.data = thirdAccountlist
    }


    override fun handleIntent(intent: Intent) {

    }

    override val ctx: Context
        get() = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Results carrying the Google request code go to the Google helper. Any other code is
        // offered to the Facebook callback manager, which is skipped if that manager is null. The
        // superclass sees every result afterwards.
        if(requestCode == GoogleLoginHelper.REQUEST_CODE){
            mGoogleLoginHelper.onActivityResult(data!!)
        }else{
            mFaceBookLoginHelper.callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clears the listener set on GoogleLoginCallbacks in initData so it does not outlive this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        GoogleLoginCallbacks.release()
    }

    companion object {
        /**
         * Makes getStartIntent callable from Java as a static method on the activity class.
         */
        @JvmStatic
        fun getStartIntent(context: Context): Intent = Intent(context, ThirdAccountListActivity::class.java)
    }
}
