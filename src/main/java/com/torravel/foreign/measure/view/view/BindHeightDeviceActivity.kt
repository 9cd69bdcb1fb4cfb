/*
 * Guides the user through binding a height measuring device: it shows the step instructions, sets
 * a default scan configuration and starts the presenter. On each resume, and whenever Bluetooth
 * begins turning off, it asks PrerequisiteChecker what is missing. The first time it opens the
 * matching prompt screen, and later times it closes itself if that requirement is still unmet.
 * startFirstScan and startRescan open ScanHeightDeviceResultActivity for a result, and
 * onActivityResult decides whether this screen stays. The Bluetooth receiver is registered in
 * initData and unregistered in onDestroy.
 */
package com.torravel.foreign.measure.view.view

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torravel.foreign.base.view.activity.BaseMvpActivity
import app.shared.ble.PrerequisiteChecker
import app.shared.module.measure.height.bind.BindHeightDevicePresenter
import app.shared.module.measure.height.bind.BindHeightDeviceView
import com.torravel.foreign.measure.view.activity.OpenBleSwitchActivity
import com.torravel.foreign.measure.view.activity.OpenGpsSwitchActivity
import com.torravel.foreign.measure.view.activity.OpenLocationPermissionActivity
import com.torravel.foreign.other.image.ImageUtils
import com.torravel.foreign.titlebar.TitleBar
import com.dravanex.welmenix.R
import com.dravanex.qnble.scanner.ScanConfig
import com.dravanex.qnble.scanner.ScanConfigManager

class BindHeightDeviceActivity : BaseMvpActivity<BindHeightDevicePresenter, BindHeightDeviceView>(), BindHeightDeviceView {

    /**
     * Built on first access to presenter and tagged with a fixed string.
     */
    private val presenterLazy = lazy {
        BindHeightDevicePresenter(this).apply {
            setTag("bind_height_device_activity_scan")
        }
    }

    /**
     * Keeps a reference to this activity so it can reset hasResumed and re-run navigateForState.
     */
    private val mBluetoothReceiver = BluetoothReceive(this)

    override val presenter: BindHeightDevicePresenter
        get() = presenterLazy.value


    override val context: Context
        get() = this
    /**
     * Whatever the scan screen returns for this request, onActivityResult finishes this activity.
     */
    override fun startFirstScan() {

        /***
         * MODE_FIRST_SCAN: 第一次扫描， MODE_RESCAN: 再次扫描
         */
        startActivityForResult(ScanHeightDeviceResultActivity
            .createIntent(context, MODE_FIRST_SCAN),
            REQUEST_FIRST_SCAN)
    }

    override fun initView() {
        setContentView(R.layout.activity_add_height_device)
        titleBar = findViewById(R.id.titleBar)
        titleBar?.apply {
            applyThemeColor(themeColor)
            titleTv.setTextColor(Color.BLACK)
            bottomLineView.visibility = View.VISIBLE
            backBtn.setImageResource(R.mipmap.title_bar_logo_back_gray)
            backBtn.setOnClickListener {
                finish()
            }
        }

        val firstStepIv =findViewById<ImageView>(R.id.iv_first_step)
        // Each step icon is passed through ImageUtils.replaceColorPix with replaceColor before it
        // is shown.
        firstStepIv.setImageBitmap(ImageUtils.replaceColorPix(this, R.drawable.height_first_icon,replaceColor))

        val secondStepIv =findViewById<ImageView>(R.id.iv_second_step)
        secondStepIv.setImageBitmap(ImageUtils.replaceColorPix(this, R.drawable.height_second_icon, replaceColor))

        findViewById<TextView>(R.id.tv_use_method).text = getString(R.string.height_measurement_bind_step_description)

    }


    private class BluetoothReceive(val activity: BindHeightDeviceActivity):BroadcastReceiver(){

        override fun onReceive(context: Context?, intent: Intent?) {
         // A null intent is ignored, and only the Bluetooth turning-off state is acted on.
         intent?: return
            when(intent.action){
                BluetoothAdapter.ACTION_STATE_CHANGED->{
                    val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,-1)
                    when(blueState){
                        BluetoothAdapter.STATE_TURNING_OFF->{
                            //蓝牙正在关闭

                            activity.hasResumed = false
                            // hasResumed is forced false so navigateForState opens a prompt screen
                            // instead of finishing. It is then set true so that, back in onResume,
                            // a still-unmet prerequisite finishes this activity.
                            activity.navigateForState(activity.hasResumed)
                            activity.hasResumed = true

                        }else->{

                        }
                    }
                }else->{

                }
            }

        }
    }

    /**
     * When openBleFlag is true a prompt was already shown, so any of the four unmet results
     * finishes the activity. When it is false the matching prompt screen opens, and Bluetooth off
     * and Bluetooth unavailable lead to the same switch screen. Any other result does nothing.
     */
    fun navigateForState(openBleFlag:Boolean){

        when(PrerequisiteChecker.check(context)){
            PrerequisiteChecker.GPS_OFF -> {
                if(openBleFlag){
                    finish()
                }else{
                    startActivity(OpenGpsSwitchActivity.newGpsSwitchIntent(context))
                }

            }
            PrerequisiteChecker.LOCATION_PERMISSION ->{
                if(openBleFlag){
                    finish()
                }else{
                    startActivity(OpenLocationPermissionActivity.newLocationPermissionIntent(context))
                }
            }
            PrerequisiteChecker.BLUETOOTH_OFF ->{
                if(openBleFlag){
                    finish()
                }else{
                    startActivity(OpenBleSwitchActivity.newIntent(context))
                }

            }
            PrerequisiteChecker.BLUETOOTH_UNAVAILABLE ->{
                if(openBleFlag){
                    finish()
                }else{
                    startActivity(OpenBleSwitchActivity.newIntent(context))
                }
            }else->{

            }
        }
    }

    override fun initData() {
        // Replaces the shared scan configuration with builder defaults before the presenter
        // starts.
        ScanConfigManager.getInstance().config = ScanConfig.builder().build()
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(mBluetoothReceiver,filter)
        presenter.init()
    }

    override fun onResultIntent(intent: Intent) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A first scan always ends binding here, whatever the result code.
        if(requestCode == REQUEST_FIRST_SCAN){

            finish()

        }else if(requestCode == REQUEST_RESCAN){
            // Missing data or a missing extra becomes an empty string, which also finishes; only
            // "RE_SCAN" keeps this screen open.
            val reback = data?.getStringExtra("result")?:""
            if(reback != "RE_SCAN") {
                finish()
            }
        }
    }

    /**
     * False until the first onResume. For example, a first resume with a prerequisite missing
     * opens its prompt, and returning with it still missing finishes the activity.
     */
    private var hasResumed = false

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBluetoothReceiver)
    }

    override fun onResume() {
        super.onResume()
        navigateForState(hasResumed)
        hasResumed = true


    }

    override fun startRescan() {
        startActivityForResult(ScanHeightDeviceResultActivity
            .createIntent(context, MODE_RESCAN),
            REQUEST_RESCAN)
    }


    companion object{
        /**
         * MODE values are passed to ScanHeightDeviceResultActivity, and REQUEST codes tell its
         * results apart in onActivityResult.
         */
        const val MODE_RESCAN = 1
        const val REQUEST_RESCAN = 12

        const val MODE_FIRST_SCAN = 0
        const val REQUEST_FIRST_SCAN = 13
        /**
         * The intent carries no extras, since this screen reads no arguments.
         */
        fun createIntent(context: Context):Intent{
            return Intent(context,BindHeightDeviceActivity::class.java)

        }
    }

}
