package com.dravanex.welmenix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cloud.CloudServer
import com.dravanex.oversea.base.net.Api
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command (not part of the test suite): starts the program as Android does,
 * under Robolectric, with the Application from the manifest, then the launcher activity, and
 * prints what came up. The cloud stand-in (stubs/cloud) answers at the `ov.server.url` setting meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // Started before the app comes up, so its first requests are answered.
        val cloud = CloudServer(Api.SERVER_URL).start()
        // The finally stops the server even when a screen throws.
        try { follow() } finally { cloud.stop() }
    }

    private fun follow() {
        val app = RuntimeEnvironment.getApplication()
        println("APP: ${app.javaClass.name} started")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        // A launcher left out of the build ends the run with a printed line instead of a failure.
        val launcher = try {
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("LAUNCHER: ${launch.component!!.className} is not in the build yet (build-excludes.txt)")
            return
        }
        // setup() takes the activity through create, start and resume, so its views exist.
        var activity: Activity = Robolectric.buildActivity(launcher, launch).setup().get()
        show(activity)
        // follow the screens that the launcher opens
        repeat(5) {
            // the launcher moves on once its local server has started (about a second)
            var waited = 0
            // Up to 100 rounds of 100 ms of looper time; the real 20 ms sleep lets background
            // threads progress.
            while (shadowOf(activity).peekNextStartedActivity() == null && waited++ < 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            // No new activity within the wait ends the walk.
            val next: Intent = shadowOf(activity).nextStartedActivity ?: return
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            show(activity)
        }
    }

    private fun show(activity: Activity) {
        println("SCREEN: ${activity.javaClass.name}")
        fun walk(v: View, depth: Int) {
            // An invisible view hides its whole subtree from the printout.
            if (v.visibility != View.VISIBLE) return
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            println("  ".repeat(depth + 1) + v.javaClass.simpleName + (text?.let { " \"$it\"" } ?: ""))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(activity.window.decorView, 0)
    }
}
