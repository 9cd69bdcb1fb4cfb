package com.torravel.foreign.wrist.bean

/** An app whose notifications may go to the wristband: its key (setting "key_intelligent_reminder_<key>"), its name, its switch. */
class NotificationItem(val key: String, val name: String, var checked: Boolean)
