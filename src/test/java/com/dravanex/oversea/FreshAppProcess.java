package com.dravanex.oversea;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.base.qnbaselibrary.QNUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Test environment: each test's Application starts with the process-wide singletons a new app
 * process has, which Robolectric keeps from test to test. An empty LocalBroadcastManager, so that
 * earlier tests' app receivers (one GlobalLocalBroadcastReceiver per start) don't hear later tests'
 * device broadcasts; and QNUtils with no activity shown and not back from the background, so that an
 * earlier test's never-stopped activity doesn't keep the app in the front. Runs before the
 * Application is created.
 */
public class FreshAppProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            // With the static instance null, the next getInstance builds a manager with no
            // receivers.
            instance.set(null, null);
            Field shown = QNUtils.class.getDeclaredField("mShowNum");
            shown.setAccessible(true);
            // The fields are reset on the existing QNUtils instance, not on a new one.
            shown.setInt(QNUtils.getInstance(), 0);
            Field back = QNUtils.class.getDeclaredField("hasEnterBackground");
            back.setAccessible(true);
            back.setBoolean(QNUtils.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the setup instead of letting tests run with stale state.
            throw new IllegalStateException(e);
        }
    }
}
