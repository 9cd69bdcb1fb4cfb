/*
 * Keeps the base HtmlMask bus handling and also hides itself when the
 * action_hidden_full_screen_prompt event arrives.
 */
package com.dravanex.oversea.mvp.mask

import androidx.fragment.app.FragmentActivity

import com.dravanex.oversea.eventbus.BusMsgModel

class FullScreenMask(activity: FragmentActivity, height: Int) : HtmlMask(activity, height) {

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        super.onFetchBusMsg(event)
        if (event.action == "action_hidden_full_screen_prompt") {
            hide()
        }
    }
}
