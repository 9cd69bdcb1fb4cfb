/*
 * Shows why location access is needed, with one address inside the text made tappable, and opens
 * the system location settings when the user agrees. Callers build the launch intent through the
 * companion factory, which stores a flag under the extra key. initData reads that flag back and
 * wires the back row, the linked text and the agree button. A separate permission path checks
 * coarse and fine location and, if either is missing, shows a confirm dialog whose second button
 * asks for both.
 */
package com.torravel.foreign.system.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.torravel.foreign.base.view.activity.BaseActivity

import common.base.util.drawable.util.createButtonDrawable
import com.torravel.foreign.base.permission.PermissionRequester
import common.base.util.text.helper.span.SpanUtil
import com.torravel.foreign.base.util.log.LogUtils

import com.torravel.foreign.other.widget.dialog.BaseDialog
import com.torravel.foreign.other.widget.dialog.ConfirmDialog
import com.dravanex.welmenix.R

/**
 * 地理位置描述页
 */
class AccessLocationDescActivity : BaseActivity() {

    companion  object {
        const val EXTRA_DATA = "extra_data"

        /**
         * The flag defaults to false, so a caller that passes only a context gets an intent whose
         * extra is false.
         */
        fun newIntent(context: Context, isNeedRequestPermission:Boolean = false): Intent {
            val i = Intent(context, AccessLocationDescActivity::class.java)
            i.putExtra(EXTRA_DATA, isNeedRequestPermission)
            return i
        }
    }

    lateinit var backRl: RelativeLayout
    lateinit var locationDescTv: TextView
    lateinit var agreeBtn: Button

    private var isNeedRequestPermission = false

    /**
     * The string resource shown on screen is searched for this exact text to decide where the link
     * goes.
     */
    private val mUrl = "https://source.android.com/devices/bluetooth/ble"

    override val resId: Int
        get() = R.layout.activity_access_location_desc

    override fun initData() {
        // A missing extra reads as false, which matches the factory default.
        isNeedRequestPermission = intent.getBooleanExtra(EXTRA_DATA, false)
        backRl = findViewById(R.id.back_rl)
        backRl.setOnClickListener {
            finish()
        }
        locationDescTv = findViewById(R.id.location_desc_tv)
        val detail = getString(R.string.reason_for_address_permission)
        // When the resource text does not contain the address, indexOf gives -1 and the text is
        // shown with no link.
        val targetIndex = detail.indexOf(mUrl)
        val sb = SpannableString(detail)
        if (targetIndex > 0) {
            // The span covers exactly the address characters. For example, an address starting at
            // index 40 with length 48 is linked from 40 up to, but not including, 88.
            sb.setSpan(URLSpan(mUrl), targetIndex, targetIndex + mUrl.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The URLSpan only opens on tap when this movement method is set; otherwise it is just
        // styled text.
        locationDescTv.movementMethod = LinkMovementMethod.getInstance()
        locationDescTv.text = sb

        agreeBtn = findViewById(R.id.agreeBtn)
        // The button background is built from the current theme color rather than a fixed
        // drawable.
        agreeBtn.background = themeColor().createButtonDrawable()
        agreeBtn.setOnClickListener {
            openLocationSettings()
        }
    }

    private fun requestLocationPermission() {
        // Both coarse and fine location must be granted to go straight to settings. If either one
        // is missing, the dialog is shown.
        if (PermissionRequester.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && PermissionRequester.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            openLocationSettings()
        } else {
            showPermissionDialog()
        }
    }

    private fun openLocationSettings() {
        val packageURI = Uri.parse("package:" + context.packageName)
        // This action opens the general location source settings screen, not a page for this app.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        launchActivity(intent)
    }

    private fun showPermissionDialog() {
        val deniedTitle = SpanUtil.getString(this, R.string.requires_turn_on_position)

        ConfirmDialog.Builder()
                .setContent(deniedTitle)
                .setButtonTexts(context.resources.getString(R.string.position_permission_cancel),
                        context.resources.getString(R.string.position_permission_authorize))
                .setButtonColors(R.color.yolanda_agreement_color_two, R.color.yolanda_agreement_color_two)
                .setClickListener(object : BaseDialog.ButtonClickListener {
                    override fun onClick(position: Int) {
                        // Position 1 is the second button, the authorize one. Any other position,
                        // including cancel, does nothing here.
                        when (position) {
                            1 -> {
                                // Both permissions are requested together and the outcome arrives
                                // through the subscriber. Errors are logged under this activity's
                                // simple class name.
                                PermissionRequester.request(this@AccessLocationDescActivity,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION)
                                        .subscribe({ isGranted ->

                                        }, { e -> LogUtils.log(this@AccessLocationDescActivity.javaClass.simpleName, e.message) })
                            }
                        }
                    }
                }).setContext(context)
                .build()
                .show()
    }
}
