package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.user.bean.GrowthRecordDataBean
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserModel

/**
 * A baby's growth record entered by hand (weight kg, height cm, head girth cm; a value left empty
 * is not measured), saved to the app's growth table; the baby screens hear
 * broadcast_baby_measure_data_update.
 */
class BabyRecordActivity : BaseActivity() {

    override val resId: Int
        get() = R.layout.activity_baby_record

    override fun initViews() {
        // The baby extra is required; opening without it throws here.
        val baby = intent.getParcelableExtra<UserModel>(EXTRA_BABY)!!
        titleBar()?.setTitleText(baby.nickName ?: "")
        findViewById<Button>(R.id.babyRecordSaveBtn).apply {
            background = DrawableUtils.createButtonBackground(themeColor())
            setOnClickListener {
                val record = GrowthRecordDataBean().apply {
                    userId = baby.serverId.toString()
                    // The timestamp is in seconds.
                    timestamp = System.currentTimeMillis() / 1000
                    weight = value(R.id.babyRecordWeightEt)
                    height = value(R.id.babyRecordHeightEt)
                    // headline holds the head girth in cm.
                    headline = value(R.id.babyRecordGirthEt)
                }
                // The record is saved only when at least one value is positive. With all fields
                // empty, zero or unparsable, the tap does nothing and shows no message.
                if (record.weight > 0 || record.height > 0 || record.headline > 0) {
                    GrowthRecordDataRepositoryImpl.saveGrowthRecord(record)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_baby_measure_data_update"))
                    finish()
                }
            }
        }
    }

    /**
     * Empty or unparsable text becomes 0.0, meaning not measured. For example, "12.5" gives 12.5,
     * while "" and "12,5" give 0.0.
     */
    private fun value(id: Int): Double = findViewById<EditText>(id).text.toString().toDoubleOrNull() ?: 0.0

    companion object {
        private const val EXTRA_BABY = "extra_baby"

        fun newIntent(context: Context, baby: UserModel): Intent =
            Intent(context, BabyRecordActivity::class.java).putExtra(EXTRA_BABY, baby)
    }
}
