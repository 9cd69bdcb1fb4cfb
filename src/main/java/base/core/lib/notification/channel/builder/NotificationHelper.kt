package base.core.lib.notification.channel.builder

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dravanex.welmenix.R

/** Builds the app's service notifications on its own channel. */
class NotificationHelper(private val context: Context) {

    companion object {
        const val CHANNEL_ID = "channel_id"
    }

    fun buildNotification(title: String, content: String, ticker: String): Notification {
        // Notification channels exist only from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists only updates its name, so the channel takes
            // the latest title.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
        }
        // Below O the channel id is ignored.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setTicker(ticker)
            .setSmallIcon(R.mipmap.ic_launcher)
            .build()
    }
}
