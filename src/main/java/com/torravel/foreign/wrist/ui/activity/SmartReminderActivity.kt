/*
 * Shows the wristband smart reminder settings as a list backed by SmartReminderPresenter. init
 * builds the list view, asks the presenter to load notification items, starts InterceptService and
 * NotificationCollectorMonitorService, and checks permissions. showNotificationList is the
 * SmartReminderView method that draws a loaded list. It rebuilds the item decoration, hands the
 * adapter the master switch value plus any items, and broadcasts BraceletSettingActivity.action
 * locally.
 */
package com.torravel.foreign.wrist.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.base.permission.PermissionRequester
import app.common.module.wrist.adapter.SmartReminderAdapter
import app.common.module.wrist.adapter.holder.reminder.ReminderViewHolder
import app.common.module.wrist.decoration.ReminderItemDecoration
import app.common.module.wrist.mvp.presenter.reminder.SmartReminderPresenter
import app.common.module.wrist.mvp.view.SmartReminderView
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.wrist.bean.NotificationItem
import com.torravel.foreign.wrist.service.InterceptService
import com.torravel.foreign.wrist.service.NotificationCollectorMonitorService
import com.dravanex.welmenix.R
import io.reactivex.Observable

class SmartReminderActivity : BaseActivity(), SmartReminderView, ReminderViewHolder.Listener {
    lateinit var notificationRecyclerView: RecyclerView
    private val presenter by lazy { SmartReminderPresenter(this) }
    /**
     * Created lazily on first access in initOwnView, starting from an empty list, with this
     * activity as the holder listener.
     */
    private val adapter by lazy { SmartReminderAdapter(context, ArrayList(), presenter, themeColor(), this) }
    var notificationList = ArrayList<NotificationItem>()
    lateinit var reminderDecoration: ReminderItemDecoration

    private fun initOwnView() {
        titleBar()?.apply {
            titleTv.text = context.getString(R.string.wristbandSetSmartReminders)
        }
        notificationRecyclerView = findViewById(R.id.notificationRecyclerView)

        notificationRecyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.overScrollMode = View.OVER_SCROLL_NEVER
        }
        notificationRecyclerView.adapter = adapter

        // The first decoration is built on the empty list and never added; it exists so that the
        // first removeItemDecoration call in showNotificationList finds the lateinit field set
        // instead of throwing.
        reminderDecoration = ReminderItemDecoration(context, notificationList)
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, SmartReminderActivity::class.java)
        }
    }

    override val resId: Int get() = R.layout.activity_smart_reminder

    override fun init() {
        // The view setup must come before loading, because a delivered result reads
        // notificationRecyclerView and reminderDecoration.
        initOwnView()
        presenter.loadNotificationList()
        InterceptService.start(this)
        NotificationCollectorMonitorService.enqueueWork(this)
        PermissionRequester.checkPermissions(this)
    }

    override fun requestSmsPermission(): Observable<Boolean> {
        // Already granted emits true at once with no prompt; otherwise the request result is
        // mapped, and a null result counts as denied.
        return if (PermissionRequester.hasPermission(this, Manifest.permission.READ_SMS)) {
            Observable.just(true)
        } else {
            PermissionRequester
                    .rxPermission(this, Manifest.permission.READ_SMS).map { it?.granted ?: false }
        }
    }

    override val ctx: Context get() = this
    override fun showNotificationList(notificationList: ArrayList<NotificationItem>, masterSwitch: Boolean) {
        this.notificationList = notificationList
        // The old decoration is removed before a new one is built on the new list, so decorations
        // never stack on repeated calls.
        notificationRecyclerView.removeItemDecoration(reminderDecoration)
        reminderDecoration = ReminderItemDecoration(context, notificationList)
        notificationRecyclerView.addItemDecoration(reminderDecoration)
        // With the switch on and three items, the adapter gets [true, item1, item2, item3]; with
        // it off, it gets only [false], hiding every item.
        ArrayList<Any>().apply {
            if (masterSwitch) {
                add(masterSwitch)
                addAll(notificationList)
            } else {
                add(masterSwitch)
            }
        }.let {
            adapter.setData(it)
        }
        // Sent on every list update so the settings screen can react.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(BraceletSettingActivity.action))
    }

    override fun onNavigate(intent: Intent) {
        // Navigation requests from the list are not handled on this screen.
    }
}
