/*
 * Builds and posts a notification on one fixed minimum-importance channel, using the wrapped
 * context for the system service and the app icon. Each sendNotification overload first registers
 * the channel, then builds from the matching getChannelNotification variant and posts it under
 * Notification_ID, so a later post replaces the earlier one. The NotificationManager is looked up
 * once and cached. Every public builder method needs API 26 or later.
 */
package com.dravanex.qnble.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class NotificationBuild extends ContextWrapper {

    /**
     * Every post uses this id, so each new notification replaces the one shown before it.
     */
    public static final int Notification_ID = 1;
    //渠道ID
    public static final String id = "channel_1";
    //渠道名称
    public static final String name = "channel_name_1";
    public static final String NOTIFICATION_TITLE = "notification_title";
    public static final String NOTIFICATION_DESC = "notification_desc";
    /**
     * getManager fills this on first use and reuses it afterwards.
     */
    private NotificationManager manager;


    public NotificationBuild(Context context) {
        super(context);
    }

    //获取通知管理类
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 创建通知通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // IMPORTANCE_MIN combined with vibration turned off keeps notifications on this channel
        // silent.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_MIN);
        channel.setDescription("Service");//描述
        channel.enableVibration(false);//是否震动
        getManager().createNotificationChannel(channel);// 创建通知渠道
    }

    /**
     * 取消通知
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void cancelNotification() {

    }

    /**
     * 获取通知通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification() {
        // Shows fixed "Service" text with the application's own icon. The builder must use the
        // same channel id that createNotificationChannel registers, or the post is not shown on
        // API 26 and later.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle("Service")
                .setContentText("Service")
                .setTicker("Service")
                .setSmallIcon(getApplicationInfo().icon)
                .setDefaults(8)
                .setAutoCancel(true);
    }

    /**
     * 通过通道发送通知
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification sendNotification() {
        // The channel must exist before notify, so it is registered on every send. The built
        // Notification is also returned to the caller.
        createNotificationChannel();
        Notification notification = getChannelNotification().build();
        getManager().notify(Notification_ID, notification);
        return notification;
    }

    /**
     * 获取通知通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String contract) {
        // Same as the no-argument builder but with caller text; contract is used for both the
        // content text and the ticker.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(contract)
                .setTicker(contract)
                .setSmallIcon(getApplicationInfo().icon)
                .setDefaults(8)
                .setAutoCancel(true);
    }

    /**
     * 通过通道发送通知
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification sendNotification(String title, String contract) {
        // Follows the same register, build and post order as sendNotification() with no arguments.
        createNotificationChannel();
        Notification notification = getChannelNotification(title, contract).build();
        getManager().notify(Notification_ID, notification);
        return notification;
    }


}
