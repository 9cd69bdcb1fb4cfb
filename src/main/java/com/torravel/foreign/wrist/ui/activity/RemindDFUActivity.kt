/*
 * Shows a reminder screen whose message and button text come from the launching intent, and
 * reports its progress as integer states in a local broadcast with action "action_wrist_dfu": 1
 * when set up, 2 on button click and 3 on back press. The click requests upgrade info for the
 * stored wrist model. Once a response arrives, the screen either opens the update screen for the
 * connected device or simply closes. Callers should build the intent with createIntent so both
 * extras are set.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.foreign.base.BaseSubscriber
import com.torravel.foreign.wrist.bean.WristVersionBean
import com.torravel.foreign.wrist.dfu.WristUpdateActivity
import com.dravanex.welmenix.R
import lib.ble.dfu.util.AddressUtils
import lib.common.support.network.api.wrist.WristApi
import lib.common.support.tools.device.store.BleDeviceStore
import com.torravel.foreign.base.util.log.LogUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity
import org.jetbrains.anko.find

class RemindDFUActivity : BaseActivity() {
    private val TAG="RemindDFUActivity"
    private val mWristApi by lazy {
        WristApi()
    }
    override fun initViews() {
        val msg=intent.getStringExtra(DIALOG_TITLE_STR)
        val btnStr=intent.getStringExtra(DIALOG_BTN_STR)
        val dialogTv=find<TextView>(R.id.dfu_message)
        val dialogBtn=find<TextView>(R.id.dfu_btn)
        //主动关闭dialog
        sendDfuAction(1)
        dialogTv.setText(msg)
        dialogBtn.setText(btnStr)
        dialogBtn.setOnClickListener {
            //点击DfuDialog按钮的action
            sendDfuAction(2)
            checkWristVersion()
        }
    }//initViews

    /**
     * 通知DFU状态
     */
    private fun sendDfuAction(state:Int){
        // The same string serves as both the action and the extra key, so receivers must filter on
        // this action and read the int state under that key.
        var intent= Intent("action_wrist_dfu")
        intent.putExtra("action_wrist_dfu",state)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 获取手环升级信息，有已连接设备时跳转到升级页面
     */
    private fun checkWristVersion(){
        val tag="Yolanda"
        // Falls back to "0001" when no model has been stored.
        val model=SpHelper.getInstance().getString("key_wrist_internal_model","0001")
        mWristApi.getWristVersion(tag,model,1)
                .subscribe(object :BaseSubscriber<WristVersionBean>(){
                    override fun onNext(t: WristVersionBean) {
                        super.onNext(t)
                        LogUtils.d(TAG,"startOTA:$t")
                        val downUrl=t.wristbandUpgrade.downloadUrl
                        val connectedDevice =BleDeviceStore().getConnectedDevice()
                        // Null when no device is connected, which TextUtils.isEmpty treats as
                        // empty.
                        val mac=connectedDevice?.getMac()
                        // An update starts only when a device is connected and the response
                        // carries a download URL. Otherwise the activity just closes.
                        if (!TextUtils.isEmpty(mac)&&!TextUtils.isEmpty(downUrl)){
                            // The update screen is given the address from AddressUtils rather than
                            // the connected device's own MAC.
                            val dfuMac=AddressUtils.toDfuAddress(mac)
                            startActivity(WristUpdateActivity.newIntent(this@RemindDFUActivity,t.wristbandUpgrade.revision.toString(),dfuMac!!,"DfuTarg",downUrl,true))
                            // finish runs after startActivity, so the update screen opens as this
                            // one closes.
                            finish()
                        }else{
                            finish()
                        }

                    }
                })
    }

    override fun onBackPressed() {
        // The state 3 broadcast goes out after the default back handling, not before it.
        super.onBackPressed()
        //返回键Dfu服务停止升级的
        sendDfuAction(3)
    }

    /**
     * The layout must contain dfu_message and dfu_btn, which initViews looks up.
     */
    override val resId: Int
        get() = R.layout.remind_dfu_ativity

    companion object {
        const val DIALOG_TITLE_STR="dialog_title_str"
        const val DIALOG_BTN_STR="dialog_btn_str"
        /**
         * For example, createIntent(ctx, "New firmware", "Update") stores the two strings under
         * dialog_title_str and dialog_btn_str.
         */
        fun createIntent(ctx: Context,msg:String,btnStr:String): Intent {
            val intent= Intent(ctx,RemindDFUActivity::class.java)
            return intent
                    .putExtra(DIALOG_TITLE_STR,msg)
                    .putExtra(DIALOG_BTN_STR,btnStr)
        }

    }
}
