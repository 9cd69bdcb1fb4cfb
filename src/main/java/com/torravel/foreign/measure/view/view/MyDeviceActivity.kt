package com.torravel.foreign.measure.view.view

import android.view.View
import com.torravel.foreign.base.app.MyApplication
import com.torravel.foreign.titlebar.TitleBar
import app.ui.common.device.adapter.list.DeviceAdapter
import app.ui.common.device.data.model.DeviceList

class MyDeviceActivity {

    /**
     * 标题栏按钮的点击事件，进入绑定设备页面
     */
    class InitViewClickListener(private val titleBar: TitleBar, private val activity: MyDeviceActivity) : (View?) -> Unit {

        /**
         * The target screen depends on two things: whether AddBind is enabled and whether
         * deviceType is 1.
         */
        override fun invoke(v: View?) {

            //设备类型为1时把设备类型传给绑定页面
            if (activity.deviceType == 1) {
                // When deviceType is 1 it is passed on to either screen, so binding starts with
                // that device type.
                if(MyApplication.isAddBindEnabled()){
                    activity.startActivity(AddBindDeviceActivity.launcher.createIntent(titleBar.context,activity.deviceType))
                }else{
                    activity.startActivity(BindDeviceActivity.launcher.createIntent(titleBar.context, activity.deviceType))
                }
            } else {
                if(MyApplication.isAddBindEnabled()){
                    activity.startActivity(AddBindDeviceActivity.launcher.createIntent(titleBar.context))
                }else{
                    // The other device types pass true instead of a type to the old bind screen,
                    // and nothing to the AddBind screen.
                    activity.startActivity(BindDeviceActivity.launcher.createIntent(titleBar.context,true))
                }
            }
        }
    }

    /**
     * Builds a new, empty DeviceAdapter on each call rather than sharing one.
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
