/*
 * Shows a screen for choosing which kind of device to set up. The body-fat and bathroom rows are
 * switched to visible only when DeviceTypeUtils reports "scale" or "bathroom". Tapping a row
 * navigates to the next screen. Cancel and back both just close this screen.
 */
package com.torravel.foreign.main.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.torravel.foreign.base.utils.DeviceTypeUtils
import com.torravel.foreign.measure.view.view.BindDeviceActivity
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.activity_device_choice.*
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity

class DeviceChoiceActivity : BaseActivity() {

    override val resId: Int
        get() = R.layout.activity_device_choice

    /**
     * Read once, when the activity is constructed. Rows are never hidden here, so their default
     * visibility comes from the layout.
     */
    val mDeviceTypeList = DeviceTypeUtils.getDeviceTypes()
    override fun initData() {
        if (mDeviceTypeList.contains("scale")) {
            device_body_fat_rl.visibility = View.VISIBLE
        }
        if (mDeviceTypeList.contains("bathroom")) {
            device_bathroom_fat_rl.visibility = View.VISIBLE
        }
        device_body_fat_rl.setOnClickListener {
            navigate(BindDeviceActivity.getCallIntent(getContext(), false))
        }
        device_bathroom_fat_rl.setOnClickListener {
            val intent = MainActivity.createLoginIntent(getContext(), false)
            navigate(intent)
        }
        // cancelBtn is lateinit, so any access before this assignment throws
        // UninitializedPropertyAccessException.
        cancelBtn=findViewById(R.id.cancelBtn)
        // Cancel button background follows the current theme color
        cancelBtn.background = DrawableUtils.getButtonDrawable(themeColor())
        cancelBtn.setOnClickListener {
            finish()
        }
    }

    lateinit var cancelBtn:Button

    /**
     * Closes the screen directly, the same as the cancel button.
     */
    override fun onBackPressed() {
       finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DeviceChoiceActivity::class.java)
        }
    }

}
