/*
 * Builds a screen with a title bar above two identical rounded panels and sends the user to a
 * different screen depending on which panel is tapped. The top panel opens the Bluetooth binding
 * screen, and the lower one opens NativeWifiSacleActivity. Both panels use the one lazily created
 * bg drawable, so the theme color and corner radius are read when initViews first touches it.
 * Callers open this screen with the intent from Launcher.createIntent.
 */
package com.torravel.foreign.measure.view.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.base.util.setTextStyle

import com.torravel.foreign.wifidevice.wifiview.activity.NativeWifiSacleActivity
import com.dravanex.welmenix.R

import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sdk25.listeners.onClick
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

class AddDeviceActivity : BaseActivity() {
    override fun initViews() {
        verticalLayout {
            //标题
            titleBar {
                setCaptionText(getString(R.string.add_device))
                setBackText(getString(R.string.cancel))
                // The back action only finishes this activity, so cancelling returns to whatever
                // screen launched it.
                setBackAction(Runnable { finish() })
            }

            // Bluetooth device entry
            relativeLayout {
                gravity = Gravity.CENTER_VERTICAL
                // This is the same drawable instance that the Wi-Fi panel below also uses.
                background = bg

                imageView {
                    setImageResource(R.drawable.add_device_blue_image)
                }.lparams {
                    centerHorizontally()
                    topMargin = dip(25)
                }

                textView {
                    setTextStyle(17f, Color.WHITE)
                }.lparams {
                    centerHorizontally()
                    alignParentBottom()
                    bottomMargin = dip(25)
                }
                onClick {
                    // This builds its intent through BindDeviceActivity's own helper, whereas the
                    // Wi-Fi panel constructs its intent directly.
                    context.startActivity(BindDeviceActivity.getIntent(context))
                }
            }.lparams(width = matchParent, height = dip(120)) {
                topMargin = dip(15)
                horizontalMargin = dip(10)
            }

            // Wi-Fi device entry
            relativeLayout {
                gravity = Gravity.CENTER_VERTICAL
                background = bg

                imageView {
                    setImageResource(R.drawable.add_device_wifi_image)
                }.lparams {
                    centerHorizontally()
                    topMargin = dip(25)
                }

                textView {
                    setTextStyle(17f, Color.WHITE)
                }.lparams {
                    centerHorizontally()
                    alignParentBottom()
                    bottomMargin = dip(25)
                }
                onClick {
                    val intent = Intent(ctx, NativeWifiSacleActivity::class.java)
                    startActivity(intent)
                }
            }.lparams(width = matchParent, height = dip(120)) {
                topMargin = dip(15)
                horizontalMargin = dip(10)
            }
        }
    }


    override fun initData() {

    }

    // Rounded background shared by both device entries
    val bg: GradientDrawable by lazy {
        GradientDrawable().apply {
            setColor(themeColor())
            cornerRadius = dip(5).toFloat()
        }
    }

    companion object Launcher {
        /**
         * Other screens call AddDeviceActivity.createIntent(context) instead of naming this class.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AddDeviceActivity::class.java)
        }
    }
}
