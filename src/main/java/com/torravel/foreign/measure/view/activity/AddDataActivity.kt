package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.widget.EditText
import com.dravanex.oversea.constant.MeasureConst
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.user.model.UserManager
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.verticalLayout

/** Enter a weight by hand (in the user's unit): it is saved as the current user's measurement of now. */
class AddDataActivity : BaseActivity() {

    private lateinit var weightEt: EditText

    override fun createContentView() {
        verticalLayout {
            titleBar { setTitleText(getString(R.string.add_data_title)) }
            weightEt = ankoView(::EditText) {
                hint = getString(R.string.add_data_weight_hint, UnitConverter.getWeightUnit(context))
                // A number with decimals and no sign, so a minus cannot be typed; zero is still
                // checked in save().
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }.lparams(width = matchParent) { setMargins(dip(15), dip(20), dip(15), dip(20)) }
            button {
                setText(R.string.save)
                background = DrawableUtils.createButtonBackground(themeColor())
                onClick { save() }
            }.lparams(width = matchParent) { setMargins(dip(15), 0, dip(15), 0) }
        }
    }

    private fun save() {
        // Empty text or text that is not a number gives null.
        val value = weightEt.text.toString().toDoubleOrNull()
        val user = UserManager.currentUser
        // Empty, not a number, zero or below, or nobody signed in: one toast and the screen stays
        // open.
        if (value == null || value <= 0.0 || user == null) {
            ToastUtils.show(this, getString(R.string.add_data_weight_invalid))
            return
        }
        val kg = when {
            // Going through the float's text keeps its short decimal value: 70.3f becomes 70.3
            // rather than 70.30000305175781.
            UnitConverter.isLbUnit() -> UnitConverter.lbToKg(value.toFloat()).toString().toDouble()
            UnitConverter.isJinUnit() -> UnitConverter.jinToKg(value.toFloat()).toString().toDouble()
            UnitConverter.isStUnit() -> UnitConverter.stToKg(value.toFloat()).toString().toDouble()
            else -> value
        }
        val model = MeasuredDataModel()
        model.userId = user.serverId
        // Cut to whole seconds, so the time is unchanged when the table stores it in seconds:
        // 1,234,567 ms becomes 1,234,000.
        model.timeStamp = System.currentTimeMillis() / 1000 * 1000
        model.weight = kg
        // Marks the measurement as entered by hand rather than weighed on a scale.
        model.scaleName = MeasureConst.MANUAL_INPUT_SCALE_NAME
        MeasuredDataModel.source().save(model)
        finish()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, AddDataActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context): Intent = newIntent(context)
    }
}
