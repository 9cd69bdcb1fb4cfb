package com.torravel.foreign.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.mvp.manager.MeasureManager
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.oversea.user.bean.GrowthRecordDataBean
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserModel
import java.util.Locale

/**
 * A baby's height from the height meter: while the screen is open the bound devices are scanned
 * for and connected (OV's measure scan with auto-connect), the meter's live height (the height
 * library's ACTION_REAL_TIME_HEIGHT) is shown, and save keeps the last one as a growth record; the
 * baby screens hear broadcast_baby_measure_data_update.
 */
class BabyHeightMeasureActivity : BaseActivity() {

    private lateinit var baby: UserModel
    private var height = 0.0

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a missing extra gives 0.0, which disables save below.
            height = intent?.getDoubleExtra(EXTRA_REAL_TIME_HEIGHT, 0.0) ?: 0.0
            findViewById<TextView>(R.id.babyHeightValueTv).text = String.format(Locale.US, "%.1fcm", height)
            // Each reading overwrites the last, so save keeps the latest. Only a positive height
            // can be saved.
            findViewById<Button>(R.id.babyHeightSaveBtn).isEnabled = height > 0
        }
    }

    override val resId: Int
        get() = R.layout.activity_baby_height_measure

    override fun initViews() {
        // The baby extra is required; opening without it throws here.
        baby = intent.getParcelableExtra(EXTRA_BABY)!!
        titleBar()?.setTitleText(baby.nickName ?: "")
        findViewById<Button>(R.id.babyHeightSaveBtn).apply {
            background = DrawableUtils.createButtonBackground(themeColor())
            // Save stays off until the first positive reading arrives.
            isEnabled = false
            setOnClickListener {
                GrowthRecordDataRepositoryImpl.saveGrowthRecord(GrowthRecordDataBean().apply {
                    userId = baby.serverId.toString()
                    // The timestamp is in seconds, not milliseconds.
                    timestamp = System.currentTimeMillis() / 1000
                    // The qualifier is needed because the bean has its own height; unqualified,
                    // the bean's field would be assigned to itself.
                    height = this@BabyHeightMeasureActivity.height
                })
                // This is sent after the save, so listeners that reload read the new record.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_baby_measure_data_update"))
                finish()
            }
        }
        // The receiver is registered before the scan starts, so early readings are not lost.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter(ACTION_REAL_TIME_HEIGHT))
        OverseaBleStructHelper.setAutoConnectEnabled(true, TAG)
        MeasureManager.fetchMeasurePresenter().startScan(null)
    }

    override fun onDestroy() {
        // The same TAG as setAutoConnectEnabled is used. The receiver is unregistered here because
        // it was registered in initViews.
        OverseaBleStructHelper.realStopScan(TAG)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "BabyHeightMeasureActivity"
        private const val EXTRA_BABY = "extra_baby"
        private const val ACTION_REAL_TIME_HEIGHT = "com.dravanex.heightscale.ACTION_REAL_TIME_HEIGHT"
        private const val EXTRA_REAL_TIME_HEIGHT = "com.dravanex.heightscale.EXTRA_REAL_TIME_HEIGHT"

        fun newIntent(context: Context, baby: UserModel): Intent =
            Intent(context, BabyHeightMeasureActivity::class.java).putExtra(EXTRA_BABY, baby)
    }
}
