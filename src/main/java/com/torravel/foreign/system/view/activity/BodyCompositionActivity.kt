/*
 * Shows two switches for the body-type and age options and keeps them in step with a bitmask held
 * on the current user. initViews restores the switches from the user's indexExtension and then
 * attaches listeners. Each change reads both switch states and hands them to saveIndexSettings,
 * which rebuilds the mask and writes it to SpHelper, the in-memory user and the saved user record.
 * UserManager.user must be non-null when the screen is set up and whenever a switch changes.
 */
package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.user.model.UserManager
import scale.app.core.ui.theme.view.ThemeView
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.dravanex.welmenix.R

class BodyCompositionActivity : BaseActivity(), ThemeView {
    /**
     * Becomes true on the first saved switch change; the shown code never sets it back to false.
     */
    private var isOperated: Boolean = false

    private fun saveIndexSettings(shapeState: Boolean, ageState: Boolean) {
        isOperated = true
        // The flag is stored in two places: in the field for this activity instance and in
        // SpHelper so it survives a restart.
        SpHelper.put("key_is_operated", true)
        // The mask is rebuilt from zero on every change, so it holds only these two bits. With
        // both switches on it is 0x0400 or 0x4000, which is 0x4400; with only the age switch on it
        // is 0x4000.
        var indexExtension = 0
        if (shapeState) {
            indexExtension = indexExtension or 0x0400
        }
        if (ageState) {
            indexExtension = indexExtension or 0x4000
        }
        SpHelper.putInt("index_extension", indexExtension)
        val user = UserManager.user!!
        user.indexExtension = indexExtension
        val userSaveHelper = UserManager()
        // This reads UserManager.user again, so it throws if the user has been cleared since
        // the line above.
        val userSaveRequest = userSaveHelper.findUser(UserManager.user!!.serverId)
        // The same mask is copied onto the record found by serverId before saving, so the stored
        // user matches the in-memory one.
        userSaveRequest.indexExtension = indexExtension
        userSaveHelper.saveUser(userSaveRequest)
    }

    // A negative value enables both switches; otherwise bit 10 is the body type and bit 14 the age switch.
    private fun restoreSwitches(indexExtension: Int) {
        Log.e("hyrrrr", indexExtension.toString())
        if (indexExtension < 0) {
            findViewById<SwitchButton>(R.id.bodyTypeSwitchButton).setChecked(true)
            findViewById<SwitchButton>(R.id.ageSwitchButton).setChecked(true)
        } else if (indexExtension == 0) {
            findViewById<SwitchButton>(R.id.bodyTypeSwitchButton).setChecked(false)
            findViewById<SwitchButton>(R.id.ageSwitchButton).setChecked(false)
        } else {
            // With 0x4400, shifting right by 10 gives 0x11, and its low bit 1 means on; shifting
            // right by 14 gives 1, so the age switch is on too. With 0x4000, shifting right by 10
            // gives 0x10, whose low bit is 0, so the body-type switch is off.
            val shapeState: Boolean = ((indexExtension shr 10) and 0x01) == 1
            findViewById<SwitchButton>(R.id.bodyTypeSwitchButton).setChecked(shapeState)
            val ageState: Boolean = ((indexExtension shr 14) and 0x01) == 1
            findViewById<SwitchButton>(R.id.ageSwitchButton).setChecked(ageState)
        }
    }

    companion object Launcher {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, BodyCompositionActivity::class.java)
    }

    override val resId: Int
        get() = R.layout.activity_body_composition

    override fun initViews() {
        super.initViews()
        titleBar?.setTitle(context.resources.getString(R.string.body_composition_title))
        titleBar?.setThemeColor(themeColor)

        val user = UserManager.user!!
        val indexExtension = user.indexExtension

        // Runs before any listener is attached, so setting the switches here cannot call
        // saveIndexSettings.
        restoreSwitches(indexExtension)

        findViewById<SwitchButton>(R.id.bodyTypeSwitchButton).setChangeListener(object : SwitchButton.OnChangeListener {
            override fun onTargetChanged(currentStatus: Int, lastStatus: Boolean) {}

            // Only this switch's new state arrives here; the other switch's current state is read
            // so that the saved mask always covers both.
            override fun onChanged(checkStatus: Boolean) {
                val shapeState = checkStatus
                val ageSwitch: SwitchButton = findViewById<SwitchButton>(R.id.ageSwitchButton)
                val ageState = ageSwitch.checkStatus

                this@BodyCompositionActivity.saveIndexSettings(shapeState, ageState)
            }
        })
        findViewById<SwitchButton>(R.id.ageSwitchButton).setChangeListener(object : SwitchButton.OnChangeListener {
            override fun onTargetChanged(currentStatus: Int, lastStatus: Boolean) {}

            override fun onChanged(checkStatus: Boolean) {
                val ageState = checkStatus
                val shapeSwitch: SwitchButton = findViewById<SwitchButton>(R.id.bodyTypeSwitchButton)
                val shapeState = shapeSwitch.checkStatus

                this@BodyCompositionActivity.saveIndexSettings(shapeState, ageState)
            }
        })
    }

    /**
     * Beyond the base theming, the theme colour is pushed to both switches.
     */
    override fun applyThemeColor() {
        super.applyThemeColor()
        findViewById<SwitchButton>(R.id.bodyTypeSwitchButton).setThemeColor(themeColor)
        findViewById<SwitchButton>(R.id.ageSwitchButton).setThemeColor(themeColor)
    }
}
