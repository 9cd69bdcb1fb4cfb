package com.torravel.foreign.base.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Keeps a registered screen in step with the app: when the language is changed
 * (LanguageNotifier's broadcast) the screen is built again in the new language.
 */
public class LifecycleHelper {

    public static final String ACTION_LANGUAGE_CHANGED = "action_language_changed";

    private final Activity activity;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // recreate() builds the screen again, so its views and strings load in the newly
            // chosen language.
            activity.recreate();
        }
    };
    private boolean registered;

    public LifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        // The flag keeps register and unregister paired: a second register never adds the receiver
        // twice.
        if (registered) return;
        // A local broadcast, so only senders inside this app reach the receiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_LANGUAGE_CHANGED));
        registered = true;
    }

    public void unregister() {
        // Without a matching register there is nothing to remove.
        if (!registered) return;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        registered = false;
    }
}
