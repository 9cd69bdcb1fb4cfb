/*
 * Asks for coarse and fine location permission when the user taps the themed button, and closes
 * the screen once the request reports granted. Denials are counted in SpHelper under one key, and
 * once that count has reached its limit each further denial opens this app's system details page,
 * where permissions can be changed by hand.
 */
package com.torravel.foreign.measure.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import com.torravel.foreign.base.view.activity.BaseActivity
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.permission.PermissionRequester

class OpenLocationPermissionActivity : BaseActivity() {


    override val resId: Int
        get() = R.layout.activity_open_location_permission

    override fun initView() {
        titleBar?.let {
            it.setBackAction { finish() }
        }
        val openLocationBtn = findViewById<Button>(R.id.openLocationBtn)
        openLocationBtn.setOnClickListener {
            // The request result is mapped to its granted() flag, so the subscriber only branches
            // on one Boolean.
            PermissionRequester.request(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .map { it.granted() }
                    .subscribe { aBoolean: Boolean ->
                        if (aBoolean!!) {
                            finish()
                        } else {
                            // After two denials the user is sent to the app's settings page
                            var count = SpHelper
                                    .getInt("KEY_ACTIVITY_PERMISSION", 0)
                            // Worked through: the first denial reads 0 and stores 1, the second
                            // reads 1 and stores 2, and the third reads 2 and opens settings;
                            // nothing here resets the stored count, so every later denial also
                            // opens settings.
                            if (count < 2) {
                                count++
                                SpHelper
                                        .putInt("KEY_ACTIVITY_PERMISSION", count)
                            } else {
                                val intent = Intent()
                                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                // The package: scheme with this app's package name picks this
                                // app's own details page.
                                intent.data = Uri.parse("package:" + context.packageName)
                                startActivity(intent)
                            }
                        }
                    }
        }
    }

    override fun initData() {
        val openLocationBtn = findViewById<Button>(R.id.openLocationBtn)
        openLocationBtn.background = DrawableUtils.createBackground(themeColor)

    }

    companion object {
        @JvmStatic
        fun newLocationPermissionIntent(context: Context): Intent {
            val intent = Intent(context, OpenLocationPermissionActivity::class.java)
            return intent
        }
    }
}
