package com.torravel.foreign.system

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import com.dravanex.oversea.base.net.Api
import com.dravanex.welmenix.R
import core.common.base.feedback.view.contract.FeedBackView
import com.torravel.foreign.system.view.activity.FeedBackActivity
import com.torravel.foreign.system.view.activity.FeedBackListActivity
import com.torravel.foreign.system.view.activity.FeedBackNoLoginActivity
import com.torravel.foreign.system.view.activity.NewFeedBackActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** TF's feedback screens, sent through OV's cloud client to the cloud stand-in and listed back. */
@RunWith(RobolectricTestRunner::class)
class TfFeedBackTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started on Api.SERVER_URL before each test and stopped after, so no test sees another's
     * server.
     */
    private lateinit var cloud: CloudServer

    @Before
    fun start() { cloud = CloudServer(Api.SERVER_URL).start() }

    @After
    fun stop() {
        cloud.stop()
        UserManager.setCurrentUser(null)
        FeedBackView.CUR_FEEDBACK_DATAS.clear() // the loaded list is static: tests after this one start without it
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /** A tap on a ButterKnife-bound view: its debouncing listener takes one tap until the main looper runs again. */
    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** ButterKnife's tap debounce is static: a tap of an earlier test whose looper never ran again leaves it shut. */
    @Before
    fun openTapDebounce() {
        // Reflection reopens the private static flag; if ButterKnife renames it this fails with
        // NoSuchFieldException before any test runs.
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    }

    private fun idleUntil(done: () -> Boolean) {
        // Polls up to 400 times with 25 ms sleeps, about ten seconds, idling the main looper each
        // round so replies posted from other threads run. On timeout it returns quietly and the
        // assertion after it reports the failure.
        for (i in 1..400) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
    }

    @Test
    fun emptyFeedbackIsRefusedThenFeedbackIsSentAndListed() {
        val refused = open(NewFeedBackActivity::class.java, NewFeedBackActivity.createIntent(app, 0))
        refused.findViewById<EditText>(R.id.sendEmailAddressEt).setText("ann@example.com")
        click(refused.findViewById(R.id.sendTv))
        // An address alone is refused: the toast names the empty content and the screen stays
        // open.
        assertEquals(app.getString(R.string.feedback_content_should_not_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(refused.isFinishing)

        // A current user with server id 4242 is set before the account screen opens.
        UserModel().apply { serverId = 4242 }.also { UserManager.saveUser(it); UserManager.setCurrentUser(it) }
        val screen = open(FeedBackActivity::class.java, FeedBackActivity.createIntent(app))
        screen.findViewById<EditText>(R.id.editText).setText("The scale shows no weight")
        click(screen.findViewById(R.id.sendTv))
        // The send finishes the screen only after the reply, so it is awaited instead of asserted
        // at once.
        idleUntil { screen.isFinishing }
        assertEquals(app.getString(R.string.FeedBackViewController_sendSuccess), ShadowToast.getTextOfLatestToast())

        val list = open(FeedBackListActivity::class.java, Intent(app, FeedBackListActivity::class.java))
        val rows = list.findViewById<RecyclerView>(R.id.recycleView)
        // The list loads from the server asynchronously; one row is the feedback just sent.
        idleUntil { rows.adapter!!.itemCount == 1 }
        assertEquals(1, rows.adapter!!.itemCount)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutAnAccountFeedbackGoesOutUnderTheGivenAddress() {
        val screen = open(FeedBackNoLoginActivity::class.java, FeedBackNoLoginActivity.createIntent(app))
        screen.findViewById<EditText>(R.id.editText).setText("Cannot sign in")
        click(screen.findViewById(R.id.sendTv))
        // Content alone is refused without an address.
        assertEquals(app.getString(R.string.feedBack_email_address_prompt), ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.sendEmailAddressEt).setText("ann@example.com")
        click(screen.findViewById(R.id.sendTv))
        idleUntil { screen.isFinishing }
        // single() fails unless exactly one feedback record was stored.
        val kept = cloud.tables["feedbacks"]!!.map { it.record }.single()
        assertEquals(listOf("ann@example.com", "Cannot sign in"), listOf(kept["email"].asString, kept["content"].asString))
    }
}
