package common.lib.core.push.channel.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** Makes the app's notification channel (Android O and later). */
public class NotificationChannelHelper {
    private final Context context;

    public NotificationChannelHelper(Context context) {
        this.context = context;
    }

    /**
     * NotificationChannel needs API 26. Creating a channel whose id already exists updates only
     * its name and description; its importance is kept.
     */
    public void createChannel(String id, String name, String description) {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
