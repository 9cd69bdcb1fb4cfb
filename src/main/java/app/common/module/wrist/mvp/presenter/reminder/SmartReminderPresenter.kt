package app.common.module.wrist.mvp.presenter.reminder

import app.common.module.wrist.mvp.view.SmartReminderView
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.wrist.bean.NotificationItem
import vendor.sdk.core.notify.sdk.intercept.InterceptManager

/**
 * The smart reminders: the master switch ("key_intelligent_reminder_all") and one switch per app
 * the notification listener knows (InterceptManager.APPS); turning on the SMS reminder asks for
 * reading SMS first. Switching the master off turns no app's switch off: it hides them.
 */
class SmartReminderPresenter(private val view: SmartReminderView) {

    companion object {
        const val KEY_MASTER = InterceptManager.KEY_PREFIX + "all"
    }

    fun loadNotificationList() {
        // Rebuilt from stored state every time; each row's state comes from InterceptManager, not
        // from an item edited earlier.
        val items = ArrayList(InterceptManager.APPS.map { NotificationItem(it.key, it.key, InterceptManager.isOn(it)) })
        view.showNotificationList(items, SpHelper.getInstance().getBoolean(KEY_MASTER, false))
    }

    fun onMasterSwitch(checked: Boolean) {
        // commit() finishes writing before the reload reads the value again.
        SpHelper.getInstance().edit().putBoolean(KEY_MASTER, checked).commit()
        loadNotificationList()
    }

    fun onSwitch(item: NotificationItem, checked: Boolean) {
        // Only turning SMS on asks first; turning it off is stored at once.
        if (checked && item.key == "sms") {
            // A refused permission stores the switch as off. store runs on whatever thread the
            // Observable emits on.
            view.requestSmsPermission().subscribe { granted -> store(item, granted) }
        } else {
            store(item, checked)
        }
    }

    private fun store(item: NotificationItem, checked: Boolean) {
        item.checked = checked
        // Stored under the prefix plus the app's key, e.g. "sms".
        SpHelper.getInstance().edit().putBoolean(InterceptManager.KEY_PREFIX + item.key, checked).commit()
        loadNotificationList()
    }
}
