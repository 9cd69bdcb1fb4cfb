/*
 * Subclass of the Nordic DFU service that runs wrist firmware updates. It makes the library's
 * notification open WristUpdateActivity and ties the library's debug output to the app's debug
 * flag. On Android O and later, each start command briefly puts the service in the foreground with
 * a helper-built notification before the base service handles the start.
 */
package com.torravel.foreign.wrist.dfu;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;

import base.core.lib.notification.channel.builder.NotificationHelper;
import com.torravel.foreign.base.util.log.LogUtils;

import com.dravanex.welmenix.R;

import no.nordicsemi.android.dfu.DfuBaseService;

public class WristOTAService extends DfuBaseService {
    private final static String channelIdKey = "channel_id";

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return WristUpdateActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return LogUtils.DEBUG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        try {
            // The foreground step runs only on API 26+; older versions go straight to the base
            // implementation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = new NotificationHelper(this).buildNotification(
                        getString(R.string.app_name),
                        getString(R.string.app_name),
                        getString(R.string.app_name));
                // Calling startForeground and then stopForeground(true) right away leaves the
                // service in the background and removes notification id 1 again.
                startForeground(1,notification);
                stopForeground(true);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("SynMeasuredDataService", "OTA服务启动失败");
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
