package com.dravanex.oversea;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Test environment: each test's Application starts with an empty LocalBroadcastManager, as a new app
 * process does. Robolectric makes a new Application per test but keeps the androidx singleton, so
 * without this every earlier test's app receivers (one GlobalLocalBroadcastReceiver per start) would
 * hear each later test's device broadcasts. Runs before the Application is created.
 */
public class FreshLocalBroadcasts implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
