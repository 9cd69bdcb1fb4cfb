/*
 * Shows the outcome of a height-device scan, chosen by an integer extra that createIntent puts on
 * the launching Intent. initData reads that extra, styles the title bar and button, then fills the
 * result views through showScanFailure or showAddSuccess. The single button's click checks the
 * same stored value: success returns to the main screen, failure hands a RE_SCAN result back to
 * the caller.
 */
package com.torravel.foreign.measure.view.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.main.view.activity.MainActivity
import com.torravel.foreign.titlebar.TitleBar
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.setButtonStyle
import kotlinx.android.synthetic.main.activity_scan_height_device_result.*

class ScanHeightDeviceResultActivity : BaseActivity(), View.OnClickListener {
    private var scanResult = 0

    override val resId: Int
        get() = R.layout.activity_scan_height_device_result


    override fun initData() {
        // A missing extra falls back to success, while createIntent defaults to failure, so only
        // an Intent built without this key shows success by default.
        scanResult = intent.getIntExtra(KEY_SCAN_HEIGHT_DEVICE_RESULT, scanResultSuccess)
        titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar?.let {
            it.applyThemeColor(it.themeColor)
            it.titleTv.setTextColor(Color.BLACK)
            it.bottomLineView.visibility = View.VISIBLE
            it.backBtn.setImageResource(R.mipmap.title_bar_logo_back_gray)
            it.backBtn.setOnClickListener { finish() }
        }

        btn_sure.setButtonStyle(themeColor, -1, 15f)
        // A value other than 0 or 1 leaves the layout's views untouched, and onClick then does
        // nothing.
        when (scanResult) {
            scanResultFailed -> showScanFailure()
            scanResultSuccess -> showAddSuccess()
        }
        btn_sure.setOnClickListener(this)
    }

    fun showScanFailure() {
        // INVISIBLE, unlike GONE, keeps the description's space, so the layout does not shift
        // between the two outcomes.
        tv_description.visibility = View.INVISIBLE
        tvResultTitle.setText(R.string.no_scan_device)
        ivScanResult.setBackgroundResource(R.drawable.scan_height_device_failed_icon)
        btn_sure.setText(R.string.re_search)
    }

    fun showAddSuccess() {

        tv_description.visibility = View.VISIBLE
        tvResultTitle.setText(R.string.add_success)
        tv_description.setText(R.string.height_device_note)
        ivScanResult.setBackgroundResource(R.drawable.add_height_device_success_icon)
        btn_sure.setText(R.string.sure)
    }

    override fun onClick(v: View?) {
        if (scanResult==scanResultSuccess){
           // CLEAR_TOP clears the activities above an existing MainActivity in the task instead of
           // stacking a new copy.
           var intent= MainActivity.createTabIntent(context,-1).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }else if (scanResult==scanResultFailed){
            val intent=Intent()
            intent.putExtra("result","RE_SCAN")
            // The caller receives this only if it started the screen for a result; it sees
            // RESULT_CANCELED with the RE_SCAN extra.
            setResult(Activity.RESULT_CANCELED,intent)
            finish()
        }
    }

    companion object {
        fun createIntent(context: Context, scanResult: Int = scanResultFailed): Intent {
            val intent = Intent(context, ScanHeightDeviceResultActivity::class.java)
            intent.putExtra(KEY_SCAN_HEIGHT_DEVICE_RESULT, scanResult)
            return intent
        }

        const val scanResultFailed = 1
        const val scanResultSuccess = 0

        private const val KEY_SCAN_HEIGHT_DEVICE_RESULT = "scan_height_device_result"
    }
}
