package com.dravanex.oversea.launcher

import android.content.Intent
import android.os.Looper
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.repository.StorageRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Its own sandbox (a config of its own): the start chain opens the old database's repositories,
// whose DAOs stay bound to this test's database files.
@Config(instrumentedPackages = ["com.dravanex.oversea.launcher"])
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    /**
     * Each test runs its own fresh launch. Removing the lock password here keeps a stored lock
     * from turning the next test's first launch into the lock page.
     */
    @After
    fun reset() = StorageRepositoryImpl.deleteValueByKey("DEVICE_LOCK_PASSWORD")

    // starts the launcher, lets its local server start (1 s, then its own thread) and returns the next screen
    private fun next(): Intent {
        val c = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        try {
            // This waits at most about 12 s: 100 rounds of 100 ms on the main looper plus a 20 ms
            // sleep. The server starts on its own thread, so idling the looper alone never lets it
            // finish.
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                shadowOf(c.get()).nextStartedActivity?.let { return it }
                Thread.sleep(20)
            }
            error("the launcher opened nothing")
        } finally {
            c.pause().stop().destroy() // unregisters it from the EventBus
        }
    }

    @Test
    fun freshInstallOpensWelcomeAndStoredLockOpensLockPage() {
        var it = next()
        assertEquals(HtmlActivity::class.java.name, it.component!!.className)
        assertEquals(H5Const.WELCOME, it.getStringExtra(H5Const.EXTRA_H5_URL))
        // A stored lock password is all that turns the next launch from the welcome page into the
        // lock page.
        StorageRepositoryImpl.saveValue("DEVICE_LOCK_PASSWORD", "1234", "", 1)
        it = next()
        assertEquals(H5Const.DEVICE_LOCK, it.getStringExtra(H5Const.EXTRA_H5_URL))
    }
}
