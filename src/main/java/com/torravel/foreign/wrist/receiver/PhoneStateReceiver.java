/*
 * Reacts to phone-state broadcasts. When the phone starts ringing and a stored preference turns
 * call alerts on, it sends a message with code 2003 to the wrist BLE manager's UI handler. The
 * message carries the caller's number and is sent after a delay read from preferences. The idle
 * and off-hook states are checked but do nothing.
 */
package com.torravel.foreign.wrist.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import base.core.lib.wrist.ble.WristBleManager;

import com.dravanex.wrist.model.WristCallPhone;

public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtils.d("PhoneStateReceiver", "PhoneStateReceiver");
        if (null == intent) {
            return;
        }
        LogUtils.d("PhoneStateReceiver", "intentAction:" + intent.getAction());
        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            String phoneNumber = intent.getStringExtra("incoming_number");
            // A missing or empty number becomes "", so the model never holds null.
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = "";
            }

            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                //空闲状态
            }
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                //接起了电话
            }
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                //电话来了
                boolean isCallPhone = SpHelper.getInstance().getBoolean("key_call_phone_status", false);
                if (isCallPhone) {
                    // sendMessageDelayed takes milliseconds, so this stored value is a delay in
                    // ms; when unset it is 3 ms.
                    int space_item = SpHelper.getInstance().getInt("key_call_phone_space_item", 3);
                    WristCallPhone wristCallPhone = new WristCallPhone();
                    wristCallPhone.setUserPhone(phoneNumber);
                    Message message = new Message();
                    message.what = 2003;
                    message.obj = wristCallPhone;
                    Handler mHandler = WristBleManager.INSTANCE.getUiHandler();
                    // If the BLE manager has no UI handler yet, the alert is dropped without a
                    // retry.
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(message, space_item);
                    }
                }

            }
        }
    }
}
