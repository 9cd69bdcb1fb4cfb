/*
 * Keeps a single shared instance that turns scale commands into in-process broadcasts. Each public
 * method picks a fixed command number and calls a private sendCmd overload. The overload builds an
 * intent with action "action_send_wsp_cmd", stores the number under "extra_wsp_cmd_type", and adds
 * any payload under its own keys. LocalBroadcastManager delivers the intent only to receivers
 * registered in this app's process.
 */
package com.dravanex.scale.wsp;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * Scale 发送命令管理类
 */

@SuppressWarnings("unused")
public class QNWSPSendManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static QNWSPSendManager ourInstance;
    private Context context;

    private QNWSPSendManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored; later calls return the same instance and ignore
     * their argument.
     */
    public static QNWSPSendManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new QNWSPSendManager(context);
        }
        return ourInstance;
    }

    /**
     * Each overload builds a new intent, so extras from one command never carry over into the
     * next.
     */
    private void sendCmd(int wspCmdType) {
        Intent intent = new Intent("action_send_wsp_cmd");
        intent.putExtra("extra_wsp_cmd_type", wspCmdType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendCmd(int wspCmdType, String extraKey, double value) {
        Intent intent = new Intent("action_send_wsp_cmd");
        intent.putExtra("extra_wsp_cmd_type", wspCmdType);
        intent.putExtra(extraKey, value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendCmd(int wspCmdType, String extraKey, int value) {
        Intent intent = new Intent("action_send_wsp_cmd");
        intent.putExtra("extra_wsp_cmd_type", wspCmdType);
        intent.putExtra(extraKey, value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Two payload values travel in one broadcast under separate keys, so the receiver reads both
     * from the same intent.
     */
    private void sendCmd(int wspCmdType, String extraKey, int value, String extraKey1, long value1) {
        Intent intent = new Intent("action_send_wsp_cmd");
        intent.putExtra("extra_wsp_cmd_type", wspCmdType);
        intent.putExtra(extraKey, value);
        intent.putExtra(extraKey1, value1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private <T extends Parcelable> void sendCmd(int wspCmdType, String extraKey, T extraValue) {
        Intent intent = new Intent("action_send_wsp_cmd");
        intent.putExtra("extra_wsp_cmd_type", wspCmdType);
        intent.putExtra(extraKey, extraValue);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A list payload needs putParcelableArrayListExtra, because putExtra has no overload that
     * takes a generic ArrayList.
     */
    private <T extends Parcelable> void sendCmd(int wspCmdType, String extraKey, ArrayList<T> extraValue) {
        Intent intent = new Intent("action_send_wsp_cmd");
        intent.putExtra("extra_wsp_cmd_type", wspCmdType);
        intent.putParcelableArrayListExtra(extraKey, extraValue);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void notifyScaleDelayDisconnect() {
        sendCmd(817);
    }

    /**
     * Command 818 carries the timestamp as a double under "EXTRA_TYPE_UPDATE_MEASURE_RECORD".
     */
    public void updateScaleMeasureRecord(double currentTimestamp) {
        sendCmd(
                818,
                "EXTRA_TYPE_UPDATE_MEASURE_RECORD",
                currentTimestamp
        );
    }

    /**
     * Command 819 sends the int version and the long other-version value together in one
     * broadcast.
     */
    public void startOTA(int version, long otherVersion) {
        sendCmd(
                819,
                "EXTRA_TYPE_START_OTA_VERSION",
                version,
                "EXTRA_TYPE_START_OTA_OTHER",
                otherVersion
        );
    }

}
