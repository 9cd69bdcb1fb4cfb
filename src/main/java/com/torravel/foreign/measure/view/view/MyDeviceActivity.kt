/*
 * Lists the account's devices and lets the title bar's right button open a bind screen. newIntent
 * builds the start intent, handleIntent keeps its device type, initViews wires the list and title
 * bar, and onResume refills the adapter from deviceList on every return. The listener reads
 * deviceType from the activity at tap time, and BaseApplication.isAddBindEnabled() decides which
 * bind screen it opens.
 */
package com.torravel.foreign.measure.view.view

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.BaseApplication
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.titlebar.TitleBar
import app.ui.common.device.adapter.list.DeviceAdapter
import app.ui.common.device.data.model.DeviceList

/** 我的设备: the account's bound devices; the title bar's right button binds another. */
class MyDeviceActivity : BaseActivity() {

    /** 1 = opened from a baby's page (the bind screens then start with that type), 0 = elsewhere. */
    var deviceType = 0
        private set

    private val adapter = DeviceAdapterFactory()
    private val deviceList = DeviceListFactory()

    override val resId: Int
        get() = R.layout.activity_my_device

    override fun handleIntent(intent: Intent) {
        // A missing extra leaves 0, so a caller that passes no type gets the listener's non-baby
        // branch.
        deviceType = intent.getIntExtra(EXTRA_DEVICE_TYPE, 0)
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.deviceRv).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is required because inside apply a bare adapter names the
            // RecyclerView's own adapter property, which would make this a self-assignment.
            adapter = this@MyDeviceActivity.adapter
        }
        // With no title bar, the title, the button text and the click listener are all skipped, so
        // nothing here can start a bind screen.
        titleBar?.let {
            it.setTitleText(getString(R.string.my_device))
            it.setRightText(getString(R.string.add_device_text))
            it.rightTv.setOnClickListener(InitViewClickListener(it, this))
        }
    }

    override fun initThemeColor() {
        titleBar?.setThemeColor(themeColor())
    }

    /** The list is read again on each return, so a device bound meanwhile shows. */
    override fun onResume() {
        super.onResume()
        adapter.setItems(deviceList.load())
    }

    companion object {
        private const val EXTRA_DEVICE_TYPE = "extra_device_type"

        fun newIntent(context: Context, deviceType: Int): Intent =
                Intent(context, MyDeviceActivity::class.java).putExtra(EXTRA_DEVICE_TYPE, deviceType)
    }

    /**
     * 标题栏按钮的点击事件，进入绑定设备页面
     */
    class InitViewClickListener(private val titleBar: TitleBar, private val activity: MyDeviceActivity) : (View?) -> Unit {

        override fun invoke(v: View?) {

            //设备类型为1时把设备类型传给绑定页面
            if (activity.deviceType == 1) {
                // Only the value 1 passes the type on, and 0 or any other value falls to the else
                // branch. In both branches the flag picks AddBindDeviceActivity when enabled and
                // BindDeviceActivity otherwise.
                if(BaseApplication.isAddBindEnabled()){
                    activity.startActivity(AddBindDeviceActivity.launcher.createIntent(titleBar.context,activity.deviceType))
                }else{
                    activity.startActivity(BindDeviceActivity.launcher.createIntent(titleBar.context, activity.deviceType))
                }
            } else {
                if(BaseApplication.isAddBindEnabled()){
                    activity.startActivity(AddBindDeviceActivity.launcher.createIntent(titleBar.context))
                }else{
                    // Without a type, BindDeviceActivity gets the boolean true instead.
                    activity.startActivity(BindDeviceActivity.launcher.createIntent(titleBar.context,true))
                }
            }
        }
    }

    /**
     * Each call builds a new DeviceAdapter, so every activity instance gets its own adapter from
     * its field initializer.
     */
    object DeviceAdapterFactory : () -> DeviceAdapter {

        override fun invoke(): DeviceAdapter =
                DeviceAdapter()

    }

    object DeviceListFactory : () -> DeviceList {

        override fun invoke(): DeviceList =
                DeviceList()

    }

}
