package com.band.sdk.wrist.setting.presenter.impl

import app.core.common.device.cmd.WristBandCmdSender
import com.band.sdk.wrist.setting.view.SetMoreView
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity

/**
 * The "more" settings: the stored anti-lost ("key_set_anti_lost_reminder", command 2011) and
 * find-phone ("key_set_find_phone", command 2012) switches; a switch is stored and sent to the band.
 */
class SetMorePresenter(private val view: SetMoreView) {

    private val keys = arrayOf("key_set_anti_lost_reminder", "key_set_find_phone")
    /**
     * cmds[i] is the band command for keys[i], so both arrays keep the same order and length; an
     * index outside them throws.
     */
    private val cmds = intArrayOf(2011, 2012)

    fun start() {
        val sp = SpHelper.getInstance().sharedPreferences
        view.restoreSwitches(BooleanArray(keys.size) { sp.getBoolean(keys[it], false) })
    }

    fun onSwitch(index: Int, checked: Boolean) {
        SpHelper.getInstance().edit().putBoolean(keys[index], checked).commit()
        // Stored before sending; the cast throws unless the view is a BaseActivity.
        WristBandCmdSender.sendBoolean((view as BaseActivity), cmds[index], checked)
    }
}
