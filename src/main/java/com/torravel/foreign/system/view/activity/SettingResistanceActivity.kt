/*
 * Lets the user enter ten resistance readings, one per body segment at each of two frequencies,
 * and stores them in ResistanceConfig. setupViews fills the ten EditTexts from ResistanceConfig
 * only when the custom-resistance flag is already on. The save button checks every field, writes
 * all ten values, closes the screen and then turns that flag on, so a later visit shows the values
 * just saved.
 */
package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.torravel.foreign.base.view.activity.BaseActivity
import com.dravanex.welmenix.R
import measure.core.lib.device.resistance.ResistanceConfig
import com.torravel.foreign.base.util.ToastUtils

class SettingResistanceActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingResistanceActivity::class.java)
        }
    }

    override val resId: Int
        get() {
            return R.layout.activity_setting_resistance
        }

    override fun setupViews() {

        // Fill in the previously saved resistance values (20 kHz and 100 kHz per body segment)
        if (ResistanceConfig.isCustomResistance()){
            findViewById<EditText>(R.id.lh20et).setText(ResistanceConfig.getLeftHand20().toString())
            findViewById<EditText>(R.id.lf20et).setText(ResistanceConfig.getLeftFoot20().toString())
            findViewById<EditText>(R.id.rh20et).setText(ResistanceConfig.getRightHand20().toString())
            findViewById<EditText>(R.id.rf20et).setText(ResistanceConfig.getRightFoot20().toString())
            findViewById<EditText>(R.id.t20et).setText(ResistanceConfig.getTrunk20().toString())
            findViewById<EditText>(R.id.lh100et).setText(ResistanceConfig.getLeftHand100().toString())
            findViewById<EditText>(R.id.lf100et).setText(ResistanceConfig.getLeftFoot100().toString())
            findViewById<EditText>(R.id.rh100et).setText(ResistanceConfig.getRightHand100().toString())
            findViewById<EditText>(R.id.rf100et).setText(ResistanceConfig.getRightFoot100().toString())
            findViewById<EditText>(R.id.t100et).setText(ResistanceConfig.getTrunk100().toString())
        }

        // If any field fails the check the click just returns: nothing is written, no toast
        // appears and the screen stays open. Zero or negative numbers parse and are stored as
        // typed.
        findViewById<Button>(R.id.saveBtn).setOnClickListener {
            // An empty field would throw in toDouble() below, so nothing is stored until all ten
            // fields read as numbers.
            if (intArrayOf(R.id.lh20et, R.id.lf20et, R.id.rh20et, R.id.rf20et, R.id.t20et, R.id.lh100et, R.id.lf100et, R.id.rh100et, R.id.rf100et, R.id.t100et)
                    .any { findViewById<EditText>(it).text.toString().toDoubleOrNull() == null }) return@setOnClickListener
            ResistanceConfig.setLeftHand20(findViewById<EditText>(R.id.lh20et).text.toString().toDouble())
            ResistanceConfig.setLeftFoot20(findViewById<EditText>(R.id.lf20et).text.toString().toDouble())

            ResistanceConfig.setRightHand20(findViewById<EditText>(R.id.rh20et).text.toString().toDouble())
            ResistanceConfig.setRightFoot20(findViewById<EditText>(R.id.rf20et).text.toString().toDouble())
            ResistanceConfig.setTrunk20(findViewById<EditText>(R.id.t20et).text.toString().toDouble())

            ResistanceConfig.setLeftHand100(findViewById<EditText>(R.id.lh100et).text.toString().toDouble())
            ResistanceConfig.setLeftFoot100(findViewById<EditText>(R.id.lf100et).text.toString().toDouble())
            ResistanceConfig.setRightHand100(findViewById<EditText>(R.id.rh100et).text.toString().toDouble())
            ResistanceConfig.setRightFoot100(findViewById<EditText>(R.id.rf100et).text.toString().toDouble())
            ResistanceConfig.setTrunk100(findViewById<EditText>(R.id.t100et).text.toString().toDouble())
            ToastUtils.showToast(this, "设置成功")
            // finish() only asks the activity to close, so the line after it still runs and the
            // flag is still set.
            finish()
            ResistanceConfig.setCustomResistance(true)
        }
    }
}
