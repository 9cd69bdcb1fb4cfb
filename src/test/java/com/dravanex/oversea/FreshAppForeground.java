package com.dravanex.oversea;

import com.dravanex.base.qnbaselibrary.QNUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Test environment: each test's app starts with no activity shown and not back from the background,
 * as a new app process does. QNUtils is a process-wide singleton that Robolectric keeps from test to
 * test, so every earlier test's activity that was never stopped would still count as shown, and the
 * app would never go to the background. Runs before the Application is created.
 */
public class FreshAppForeground implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field shown = QNUtils.class.getDeclaredField("mShowNum");
            shown.setAccessible(true);
            shown.setInt(QNUtils.getInstance(), 0);
            Field back = QNUtils.class.getDeclaredField("hasEnterBackground");
            back.setAccessible(true);
            back.setBoolean(QNUtils.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
