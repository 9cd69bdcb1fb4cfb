/*
 * Runs the app's start-up flow under Robolectric: the launcher's first-run language and unit
 * screens, where a signed-in user is sent, the main screen's tabs, update notice, red dot and
 * logout handling, and how the app picks its locale. Activities are built through their full
 * lifecycle, and the main looper's clock is moved by hand to run delayed and posted work. Each
 * screen's started intents are read from the shadows to follow the flow. A local server answers
 * the version check in the update tests. The preference store persists between tests, so it is
 * reset after each one.
 */
package com.torravel.foreign.main

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import cloud.TfAppVersionCloud
import com.dravanex.oversea.base.net.Api
import com.dravanex.welmenix.R
import com.torravel.foreign.base.BaseApplication
import com.torravel.foreign.base.util.LanguageUtils.LanguageType
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.main.model.VersionData
import com.torravel.foreign.main.view.activity.DeviceChoiceActivity
import com.torravel.foreign.main.view.activity.FirstHeightUnitChooseActivity
import com.torravel.foreign.main.view.activity.FirstLanguageChooseActivity
import com.torravel.foreign.main.view.activity.FirstUnitChooseActivity
import com.torravel.foreign.main.view.activity.LauncherActivity
import com.torravel.foreign.main.view.activity.MainActivity
import com.torravel.foreign.main.widget.UpgradeDialog
import com.torravel.foreign.other.widget.dialog.ListDialog
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.view.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale

/** TF's start: the launcher's first-run choices, the main screen's tabs and checks, the app's locale rules. */
@RunWith(RobolectricTestRunner::class)
class TfStartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume to visible, so its views exist
     * and its listeners are set before the test touches them.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Advances the main looper's clock by the given seconds and runs every task that falls due,
     * delayed ones included; with 0 it runs only tasks already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Takes the next intent the activity started and consumes it, so a second call returns a later
     * intent or null.
     */
    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * Depth-first list of this view and all of its descendants, each parent before its children.
     */
    private fun View.tree(): List<View> = listOf(this) + (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).tree() } else emptyList())

    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    /** Taps the row at [position] of the screen's (only) list, or the row showing [text]. */
    private fun tapRow(screen: Activity, position: Int = -1, text: String? = null) {
        // first() fails if the screen has no RecyclerView.
        val list = screen.window.decorView.all<RecyclerView>().first()
        list.requestLayout()
        // An exact 1080 × 2400 measure and layout makes the list bind the rows that fit on screen;
        // without it there are no item views to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        // By position, the layout manager finds only rows that are laid out. By text, the row is
        // the item view holding a TextView with exactly that text.
        val row = if (text == null) list.layoutManager!!.findViewByPosition(position)
            else list.all<TextView>().firstOrNull { it.text.toString() == text }?.let { list.findContainingItemView(it) }
        // The message gives the adapter's count and the laid-out count, which tells a row beyond
        // the screen apart from one that does not exist.
        assertTrue("rows ${list.adapter?.itemCount}, laid out ${list.childCount}", row != null)
        row!!.performClick()
        // Runs the work the click posted to the main looper before the test checks its effects.
        idle()
    }

    /**
     * Read when the test instance is built, before any test changes the default, so the After step
     * can restore it.
     */
    private val systemLocale = Locale.getDefault()

    /** The app's store outlives a test here: the choices made are put back. */
    @After
    fun putTheChoicesBack() {
        Locale.setDefault(systemLocale)
        // Restores kg and an unset language choice, so later tests start as on a first run.
        SpHelper.put("unit_weight", UnitConverter.UNIT_KG, 0L, 1)
        SpHelper.put("is_setting_language", false, 0L, 1)
        SpHelper.put("sp_key_language", "", 0L, 1)
    }

    /**
     * Stores a login for user 4343 from a JSON body, so screens that need a user find one.
     */
    private fun signIn() = UserManager.saveLogin("tf@example.com",
        com.google.gson.JsonParser.parseString("""{"user":{"user_id":"4343","account_name":"tf"},"token":"token"}""").asJsonObject)

    @Test
    fun aFirstRunChoosesLanguageAndUnitsThenWelcomesAndAStoredUserGoesStraightToMain() {
        // With no stored user and no language chosen yet, the launcher must send a first run to
        // the language screen.
        UserManager.reset()
        SpHelper.put("is_setting_language", false, 0L, 1)
        val launcher = open(LauncherActivity::class.java, Intent(app, LauncherActivity::class.java))
        // Three seconds of looper time let the launcher's delayed start run.
        idle(3)
        Locale.setDefault(Locale.GERMANY) // the phone's language: German is chosen first
        val language = open(FirstLanguageChooseActivity::class.java, next(launcher).also {
            assertEquals(FirstLanguageChooseActivity::class.java.name, it.component!!.className) })
        // Opening the language screen already stores the phone's language.
        assertEquals("de", SpHelper.getString("sp_key_language", "", 0L))
        tapRow(language, text = "español (España)") // each row stores and applies its own language
        assertEquals("es", SpHelper.getString("sp_key_language", "", 0L))
        assertTrue(SpHelper.getBoolean("is_setting_language", false, 0L))
        // The chosen language is applied to the screen's own resources at once, not only stored.
        assertEquals("es", language.resources.configuration.locale.language)
        language.findViewById<Button>(R.id.nextBtn).performClick()
        idle()
        val unit = open(FirstUnitChooseActivity::class.java, next(language))
        // Row 1 is lb, which is stored as the weight unit.
        tapRow(unit, 1)
        assertEquals(UnitConverter.UNIT_LB, SpHelper.getInt("unit_weight", 0, 0L))
        // The last button in the window moves on to the next screen.
        unit.window.decorView.all<Button>().last().performClick()
        val height = open(FirstHeightUnitChooseActivity::class.java, next(unit).also {
            assertEquals(FirstHeightUnitChooseActivity::class.java.name, it.component!!.className) })
        height.window.decorView.all<Button>().last().performClick()
        // With no user signed in, the first run ends at the welcome screen.
        assertEquals(WelcomeActivity::class.java.name, next(height).component!!.className)

        signIn()
        // Now that a language is chosen and a user is stored, the launcher skips every choice.
        val again = open(LauncherActivity::class.java, Intent(app, LauncherActivity::class.java))
        idle(3)
        assertEquals(MainActivity::class.java.name, next(again).component!!.className)
    }

    @Test
    fun aSplashLeftBeforeItsDelayGoesOnOnlyOnceItIsBack() {
        signIn()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, Intent(app, LauncherActivity::class.java)).setup()
        // Paused and stopped before the delay runs out: while the screen is away, the expired
        // delay must start nothing.
        launcher.pause().stop()
        idle(3)
        assertEquals(null, shadowOf(launcher.get()).nextStartedActivity)
        // Once the screen is back in front, another three seconds lead on to the main screen.
        launcher.restart().resume()
        idle(3)
        assertEquals(MainActivity::class.java.name, next(launcher.get()).component!!.className)
    }

    /** Signs in, with no newer version noted yet, and opens the main screen while [cloud] offers version 99.0.0 at [apk]. */
    private fun openMainWithVersion99At(cloud: CloudServer, apk: String): MainActivity {
        signIn()
        // No newer version is noted yet, so the version check alone decides whether one is
        // offered.
        SpHelper.put(VersionData.NEW_VERSION_KEY, false, 0L, 1)
        // The release list the server serves now holds 99.0.0 with the given download address.
        cloud.upgradeAndMember.appReleases.releases.add(TfAppVersionCloud.Release("99.0.0", apk))
        return open(MainActivity::class.java, MainActivity.createIntent(app))
    }

    /** Waits for the version check's update notice and taps its download button. */
    private fun takeTheUpdateNoticesDownload() {
        var waited = 0
        // The version check's answer arrives through the local server in real time, so the loop
        // sleeps and runs the looper up to 100 times, about five seconds, until the notice shows.
        while (ShadowDialog.getLatestDialog() !is ListDialog && waited++ < 100) {
            Thread.sleep(50); idle()
        }
        // Child 1 of the notice's button bar is the download button.
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.dialog_btn_bar).getChildAt(1).performClick()
    }

    @Test
    fun mainTabsSwitchPagesTheRedDotShowsAndANewerVersionOffersItsDownload() {
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            val main = openMainWithVersion99At(cloud, "http://localhost/app.apk")
            // fragments lists the tab pages in the order the main screen added them; index 2 is
            // the page the service tab shows.
            val pages = main.supportFragmentManager.fragments
            assertFalse(pages[0].isHidden)
            // Tapping the service tab hides the first page and shows the third.
            main.findViewById<View>(R.id.serviceRly).performClick()
            assertTrue(pages[0].isHidden)
            assertFalse(pages[2].isHidden)
            // the version check's answer: the update notice, whose download button opens the upgrade
            takeTheUpdateNoticesDownload()
            assertTrue(ShadowDialog.getLatestDialog() is UpgradeDialog)
            // putting it off marks the new version, which the Me tab shows as a red dot
            SpHelper.put(VersionData.NEW_VERSION_KEY, false, 0L, 1)
            // notifyNewVersion marks the newer version for the main screen, and the idle runs its
            // update of the dot.
            VersionData().notifyNewVersion(main)
            idle()
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mineRedDot).visibility)
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun aDownloadedUpdateIsHandedToTheInstallerThroughTheAppsFileProvider() {
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            // the stand-in answers any address, so the download ends
            openMainWithVersion99At(cloud, Api.SERVER_URL + "app.apk")
            takeTheUpdateNoticesDownload()
            var install: Intent? = null
            var waited = 0
            // Drains every started intent on each round to find the installer's VIEW intent; up to
            // 200 rounds of 50 ms leave about ten seconds for the download to end.
            while (install == null && waited++ < 200) {
                Thread.sleep(50); idle()
                install = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            }
            // A content URI with read permission granted is how the installer receives the file
            // through the app's FileProvider.
            assertEquals("content", install!!.data!!.scheme)
            assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun aNewUserWithoutDeviceChoosesOneAndNoUserLogsOut() {
        signIn()
        // The register intent with true, for a user with no device, makes the main screen start
        // the device choice.
        val main = open(MainActivity::class.java, MainActivity.createRegisterIntent(app, true))
        assertEquals(DeviceChoiceActivity::class.java.name, next(main).component!!.className)

        // With the user cleared, the main screen must give way to the welcome screen. Other
        // activities may start as well, so every started intent is collected.
        UserManager.reset()
        open(MainActivity::class.java, MainActivity.createIntent(app))
        idle()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), WelcomeActivity::class.java.name in started)
    }

    @Test
    fun aLogoutIsHandledOnceWithTheMainScreenOpenAndAfterItClosed() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
        fun welcomesAfterALogout(): Int {
            // Clears the intents started so far, so only those caused by this logout broadcast are
            // counted.
            while (shadowOf(app).nextStartedActivity != null) Unit
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("kit_new_action_user_logout"))
            // A local broadcast is delivered through the main looper, which this idle runs.
            idle()
            return generateSequence { shadowOf(app).nextStartedActivity }.count { it.component?.className == WelcomeActivity::class.java.name }
        }
        assertEquals(1, welcomesAfterALogout())
        // After the main screen is destroyed, the logout is still handled, and still only once.
        main.pause().stop().destroy()
        assertEquals(1, welcomesAfterALogout())
    }

    @Test
    fun theMainScreenWithoutAUserClosesWithoutFailing() {
        UserManager.reset()
        // The full lifecycle with no user must finish without throwing; the test asserts nothing
        // beyond that.
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().pause().stop().destroy()
    }

    @Test
    fun theLanguageFollowsTheSystemRegionUnlessOneWasChosen() {
        val tf = app as BaseApplication
        SpHelper.put("is_setting_language", false, 0L, 1)
        // A Korean language with a TW region, applied as if the system's settings had changed.
        val korean = Configuration(app.resources.configuration).apply { setLocale(Locale("ko", "TW")) }
        app.resources.updateConfiguration(korean, app.resources.displayMetrics)
        // The app's configuration callback applies its locale rules while no language has been
        // chosen.
        app.onConfigurationChanged(korean)
        // region TW comes before the Korean language in the rules: traditional Chinese
        assertEquals(5, SpHelper.getInt("sp_key_locale", -1, 0L)) // zh_TW's place in the language list
        assertEquals(LanguageType.CHINESE_TRAD_TYPE.locale, app.resources.configuration.locales[0])

        // Once a language is chosen and stored, updateLocale uses it instead of the system's.
        SpHelper.put("is_setting_language", true, 0L, 1)
        SpHelper.put("sp_key_language", LanguageType.FRANCE_TRAD_TYPE.code, 0L, 1)
        tf.updateLocale()
        assertEquals(LanguageType.FRANCE_TRAD_TYPE.locale, app.resources.configuration.locales[0])
    }
}
