/*
 * Shows a themed prompt asking the user to turn on location services: initData tints a GPS picture
 * and the button with the theme color, and the button sends the user to the system location
 * settings screen. The title bar's back action closes the screen, and newGpsSwitchIntent builds
 * the explicit intent other screens use to open it.
 */
package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.image.ImageUtils
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils

class OpenGpsSwitchActivity : BaseActivity() {



    override val resId: Int
        get() = R.layout.activity_open_gps_switch

    override fun initView() {
        titleBar?.let {
            it.setBackAction {
                finish()
            }
        }
        val openGpsBtn = findViewById<Button>(R.id.openGpsBtn)
        openGpsBtn.setOnClickListener {
            val intent = Intent()
            // Fires the system location-source settings intent; this screen stays open behind it
            // and does not read any result.
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            startActivity(intent)
        }

    }


    override fun initData() {
        val imageView = findViewById<ImageView>(R.id.GpsImageview)
        imageView.setImageBitmap(ImageUtils.replaceColorPixExceptWhite(BitmapFactory.decodeResource(resources, R.drawable.img_gps_bg), themeColor))

        val openGpsBtn = findViewById<Button>(R.id.openGpsBtn)
        openGpsBtn.background = DrawableUtils.createBackground(themeColor)

    }


    companion object {
        @JvmStatic
        fun newGpsSwitchIntent(context: Context): Intent {
            val intent = Intent(context, OpenGpsSwitchActivity::class.java)
            return intent
        }
    }
}
