/*
 * Hosts a two-tab message center that swaps a notification list and a system message list inside
 * one container. Tab clicks set curIndex, then updateTabIcons moves the tinted icon under the
 * selected tab and calls showCurrentFragment, which detaches both fragments and attaches or
 * creates the selected one in a single transaction. The title bar's right icon opens a menu whose
 * mark-all-read item chains two read requests. detachFragments then removes and clears both
 * fragments, so the current tab is rebuilt with fresh instances.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.base.util.ToastUtils
import app.core.main.ui.widget.menu.MoreMenu
import app.core.main.message.domain.MessageCase
import app.core.main.message.view.fragment.NotificationFragment
import app.core.main.message.view.fragment.SystemMessageFragment
import app.core.util.view.ViewHelper
import com.torravel.foreign.base.BaseSubscriber
import com.torravel.foreign.base.view.activity.BaseActivity
import com.dravanex.welmenix.R

//消息中心主界面
class NewSystemMessageActivity : BaseActivity() {

    /**
     * Cached tab fragments; each stays null until its tab is first shown and becomes null again
     * after detachFragments.
     */
    private var mSystemMessageFragment: SystemMessageFragment? = null
    private var mNotificationFragment: NotificationFragment? = null
    /**
     * 0 selects notifications and 1 selects system messages, matching the order of tabTvs; any
     * other value attaches no fragment.
     */
    private var curIndex = 0

    private val mUserRepository: UserManager = UserManager()
    private val mMessageCase: MessageCase = MessageCase()
    override val resId: Int
        get() = R.layout.activity_new_system_message

    companion object {
        /**
         * Read once in initData, so setting it to 1 before launch opens the activity on the system
         * message tab.
         */
        var DEFAULT_INDEX: Int = 0

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, NewSystemMessageActivity::class.java)
            return intent
        }
    }

    //显示当前选中显式的fragment
    private fun showCurrentFragment() {

        // Both fragments are detached first, so after the commit only the selected one is attached
        // to content_fl.
        var transaction = supportFragmentManager.beginTransaction()
        detachFragmentsFrom(transaction)
        when (curIndex) {
            0 -> {
                // A new fragment is created and added under a tag only when none is cached;
                // otherwise the cached one is reattached.
                if (mNotificationFragment == null || transaction.attach(mNotificationFragment!!) == null) {
                    mNotificationFragment = NotificationFragment.newInstance()
                    transaction.add(R.id.content_fl, mNotificationFragment!!, "NotificationFragment")
                }

            }
            1 -> {//系统消息
                if (mSystemMessageFragment == null || transaction.attach(mSystemMessageFragment!!) == null) {
                    mSystemMessageFragment = SystemMessageFragment.newInstance()
                    transaction.add(R.id.content_fl, mSystemMessageFragment!!, "SystemMessageFragment")
                }
            }
        }
        transaction.commit()
    }

    /**
     * 全部已读 拒收通知
     */
    private fun showMoreMenu() {
        val arrayList = ArrayList<Pair<Int, String>>()
        arrayList.add(Pair(0, context.resources.getString(R.string.mark_all_read)))
        arrayList.add(Pair(0, context.resources.getString(R.string.reject_notifications)))
        val mMoreMenu = MoreMenu(context, themeColor, arrayList, "", false, true)
        // The menu reports items by their displayed text, so each branch compares against the same
        // string resource used to build that item.
        mMoreMenu.setOnItemClick { content ->
            if (content == context.resources.getString(R.string.mark_all_read)) {
                mMoreMenu.dismiss()
                // Only when both fragments exist and both report no unread items is the toast
                // shown without a request; if either is null, the requests are sent anyway.
                if (mNotificationFragment != null && mSystemMessageFragment != null
                        && !mNotificationFragment!!.hasUnread() && !mSystemMessageFragment!!.hasUnread()) {
                    ToastUtils.show(context, context.resources.getText(R.string.messageCenter_allReal).toString())
                    return@setOnItemClick
                }
                // Notifications are marked read only after the system-message call emits onNext,
                // so if the first call emits nothing the second never runs.
                mMessageCase.markSystemMessagesRead(null).subscribe(object : BaseSubscriber<Any>(context) {
                    override fun onNext(t: Any) {
                        super.onNext(t)
                        mMessageCase.markNotificationsRead()
                                .subscribe(object : BaseSubscriber<Any>(context) {
                                    override fun onNext(t: Any) {
                                        super.onNext(t)
                                        // Rebuilding the fragments makes the current tab reload
                                        // its list.
                                        detachFragments()
                                        ToastUtils.show(context, context.resources.getText(R.string.messageCenter_allReal).toString())
                                    }
                                })
                    }
                })
            } else if (content == context.resources.getString(R.string.reject_notifications)) {
                // no action for this item
            }

        }
        // The menu is anchored to the title bar's right icon; with no title bar nothing is shown.
        if (titleBar != null) mMoreMenu.showMenu(titleBar!!.rightIv)
    }

    /**
     * Unlike detachFragmentsFrom, this removes the fragments and clears both references, so the
     * showCurrentFragment call at the end must create new instances.
     */
    private fun detachFragments() {
        var transaction = supportFragmentManager.beginTransaction()
        detachFragmentsFrom(transaction)
        if (mNotificationFragment != null) {
            transaction.remove(mNotificationFragment!!)
        }

        if (mSystemMessageFragment != null) {
            transaction.remove(mSystemMessageFragment!!)
        }
        transaction.commit()

        mNotificationFragment = null
        mSystemMessageFragment = null
        showCurrentFragment()
    }

    /**
     * Index in this list must equal curIndex for the tab: notification_tv is added first and
     * system_message_tv second in initData.
     */
    private var tabTvs: ArrayList<TextView> = ArrayList<TextView>()

    private fun updateTabIcons() {
        // The tab icon is rebuilt and tinted with themeColor on every call.
        var b = ViewHelper.tintDrawableToBitmap(context, themeColor, R.drawable.icon_message_index)
        var drawable = BitmapDrawable(context.resources, b)

        for ((k, v) in tabTvs.withIndex()) {
            if (k != curIndex) {
                // Passing nulls clears the icon from every unselected tab.
                v.setCompoundDrawablesRelative(null, null, null, null)

            } else {
                v.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, drawable)
            }
        }
        showCurrentFragment()
    }

    private fun detachFragmentsFrom(transaction: FragmentTransaction) {
        if (mNotificationFragment != null) {
            transaction.detach(mNotificationFragment!!)
        }
        if (mSystemMessageFragment != null) {
            transaction.detach(mSystemMessageFragment!!)
        }
    }

    override fun initData() {
        titleBar?.let {
            it.titleTv.context.getString(R.string.inbox_title).let { title ->
                it.titleTv.text = title
                ViewHelper.setTextSizeAndColor(it.titleTv, 18f, Color.BLACK)
            }
            it.setRightIcon(R.drawable.more_system_message_black)
            it.setRightAction {
                showMoreMenu()
            }
        }
        curIndex = DEFAULT_INDEX
        // The first fragment transaction runs here; the updateTabIcons call at the end of initData
        // runs showCurrentFragment again, which detaches and reattaches the same cached fragment.
        showCurrentFragment()

        findViewById<TextView>(R.id.notification_tv).setOnClickListener {
            curIndex = 0
            updateTabIcons()
        }

        findViewById<TextView>(R.id.system_message_tv).setOnClickListener {
            curIndex = 1
            updateTabIcons()
        }
        // Tabs are stored after their listeners are set; clicks can only arrive later, when the
        // list is already filled.
        tabTvs.add(findViewById(R.id.notification_tv))
        tabTvs.add(findViewById(R.id.system_message_tv))
        updateTabIcons()
    }
}
