/*
 * Shows a weight-change prompt whose button, text and image are coloured with the activity's
 * themeColor. Its one action opens MainActivity on tab index 0. initViews wires that button, and
 * initData swaps the back icon for a close icon and applies the theme colour to the views.
 */
package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable

import com.torravel.foreign.base.util.DrawableUtils

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.main.view.activity.MainActivity
import com.torravel.foreign.other.image.ImageUtils
import com.dravanex.welmenix.R

import kotlinx.android.synthetic.main.weight_change_prompt_activity.*

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

class WeightChangePromptActivity: BaseActivity() {

    override fun initViews() {
        toMeasure.setOnClickListener {
            // This screen is not finished here, so it stays on the back stack beneath
            // MainActivity.
            val intent = MainActivity.createTabIntent(this, 0)
            startActivity(intent)
        }
    }

    override fun initData() {
        // The non-null assertion throws if the base activity provides no title bar.
        titleBar!!.backBtn.imageResource = R.drawable.weight_change_close

        toMeasure.background = DrawableUtils.getButtonDrawable(themeColor)

        promptTv.textColor = themeColor

        // The bundled bitmap is decoded and passed with themeColor through
        // ImageUtils.replaceColorPixExceptWhite, and the returned bitmap becomes the image view's
        // background.
        val bgDrawable = BitmapDrawable(ImageUtils.replaceColorPixExceptWhite(BitmapFactory.decodeResource(resources, R.drawable.weight_change_light), themeColor))
        promptIv.background = bgDrawable
    }

    override val resId: Int
        get() = R.layout.weight_change_prompt_activity

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, WeightChangePromptActivity::class.java)
        }
    }
}
