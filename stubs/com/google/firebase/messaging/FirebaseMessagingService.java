/*
 * Stand-in for Firebase Cloud Messaging's service (Firebase has no google-services configuration
 * here, so no FCM connection exists): a plain Service whose subclasses get messages and new tokens
 * from whoever delivers them in-process.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {}

    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
