/*
 * Shows the user-migration guide page over a blurred capture of BlurUtils.blurView. The blurred
 * image is drawn into bgIv on load and cleared on hide, and the action_hidden_migrate_user_guide
 * bus action closes the mask.
 */
package com.dravanex.oversea.mvp.mask

import android.graphics.Color
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.dravanex.oversea.R
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.util.BlurUtils

import jp.wasabeef.blurry.Blurry

class MigrateUserGuideMask(activity: FragmentActivity, height: Int) :
    HtmlMask(activity, height) {

    override fun hide() {
        super.hide()
        // Clears the blurred snapshot so that a later show does not display a stale background
        // before the next load captures a new one.
        rootView.findViewById<ImageView>(R.id.bgIv).setImageDrawable(null)
    }

    override fun load(url: String) {
        // With no blur source registered, the page loads over whatever bgIv already holds.
        val blurView = BlurUtils.blurView
        if (blurView != null) {
            val imageView = rootView.findViewById<ImageView>(R.id.bgIv)
            Blurry.with(mContext)
                .color(Color.argb(102, 255, 255, 255))
                .radius(50)
                .sampling(1)
                .capture(blurView)
                .into(imageView)
        }
        super.load(url)
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        super.onFetchBusMsg(event)
        if (event.action == "action_hidden_migrate_user_guide") {
            hide()
        }
    }

    override fun preload(url: String) {
        // Calls the base load directly, which skips the blur capture, so preloading takes no
        // snapshot.
        super.load(url)
    }
}
