package com.torravel.foreign.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import com.dravanex.oversea.base.net.Api
import com.dravanex.welmenix.R
import com.google.gson.JsonObject
import com.torravel.foreign.other.widget.dialog.CommonDialog
import com.torravel.foreign.system.view.activity.DeleteAccountActivity
import com.torravel.foreign.system.view.activity.TermsActivity
import com.torravel.foreign.system.view.activity.ThirdAccountListActivity
import com.torravel.foreign.system.view.adapter.ThirdAccountAdapter
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.answer
import com.torravel.foreign.main.view.activity.SyncMeasureGuideActivity
import com.torravel.foreign.user.view.activity.AddRemoteFamilyActivity
import com.torravel.foreign.user.view.activity.LoginActivity
import com.torravel.foreign.user.view.activity.ModifyUserPwdActivity
import com.torravel.foreign.user.view.activity.NewSystemMessageActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** TF's account screens, each opened as TF opens it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class TfAccountTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cloud: CloudServer

    @Before
    fun start() { cloud = CloudServer(Api.SERVER_URL).start() }

    @After
    fun stop() { UserManager.reset(); cloud.stop() } // the app's tables outlive a test

    /** Runs the main looper until [done] holds (the cloud answers on its own thread). */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** The cloud's answer to one account call (null: refused). */
    private fun ask(verb: String, params: Map<String, Any?>): JsonObject? {
        var result: JsonObject? = null
        var done = false
        AccountStore().call("users", verb, params).answer(app, { done = true }) { result = it; done = true }
        until { done }
        return result
    }

    /** An account signed up on the cloud and signed in, as the sign-up screens leave it. */
    private fun signedIn(email: String, password: String, extra: Map<String, Any?> = emptyMap()) =
        UserManager.saveLogin(email, ask("register", mapOf("email" to email, "password" to password, "user" to mapOf("user_name" to "Ann")) + extra)!!)

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun confirmDialog() {
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        dialog.findViewById<LinearLayout>(R.id.dialog_btn_bar).getChildAt(1).performClick()
    }

    @Test
    fun modifyPasswordChecksTheFieldsThenChangesItOnTheCloud() {
        signedIn("ann@example.com", "abc12345")
        // The profile screen opens it by its class.
        val screen = open(ModifyUserPwdActivity::class.java, Intent(app, ModifyUserPwdActivity::class.java))
        screen.findViewById<EditText>(R.id.oldPwd).setText("abc12345")
        screen.findViewById<EditText>(R.id.newPwd).setText("new12345")
        screen.findViewById<EditText>(R.id.confirmNewPwd).setText("new54321")
        screen.findViewById<android.view.View>(R.id.upDatePwdBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.RegisterViewController_passwordIsSame), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle() // the button takes clicks again

        screen.findViewById<EditText>(R.id.confirmNewPwd).setText("new12345")
        screen.findViewById<android.view.View>(R.id.upDatePwdBtn).performClick()
        until { screen.isFinishing }
        assertEquals(null, ask("login", mapOf("email" to "ann@example.com", "password" to "abc12345")))
        assertTrue(ask("login", mapOf("email" to "ann@example.com", "password" to "new12345")) != null)
    }

    @Test
    fun deleteAccountRemovesItFromTheCloudAndEndsTheSession() {
        signedIn("bob@example.com", "abc12345")
        val screen = open(DeleteAccountActivity::class.java, DeleteAccountActivity.newIntent(app))
        screen.findViewById<android.view.View>(R.id.delete_account).performClick()
        confirmDialog()
        until { !UserManager.INSTANCE.isLoggedIn() }
        assertEquals(null, ask("login", mapOf("email" to "bob@example.com", "password" to "abc12345")))
    }

    @Test
    fun disagreeingToTheTermsLogsOut() {
        signedIn("cat@example.com", "abc12345")
        UserManager.INSTANCE.setAgreeTerms(true)
        val screen = open(TermsActivity::class.java, TermsActivity.newIntent(app))
        assertEquals(screen.getString(R.string.disagree), screen.getTitleBar()!!.rightTv.text.toString())
        screen.getTitleBar()!!.rightTv.performClick()
        confirmDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UserManager.INSTANCE.isLoggedIn())
        assertEquals(null, UserManager.INSTANCE.getCurrentUser())
    }

    @Test
    fun thirdAccountListShowsTheLinksTheCloudKeeps() {
        signedIn("dan@example.com", "abc12345", mapOf("third_party" to "google", "third_party_openid" to "g-77"))
        val screen = open(ThirdAccountListActivity::class.java, Intent(app, ThirdAccountListActivity::class.java))
        val list = screen.findViewById<RecyclerView>(R.id.thirdAccountRv)
        val rows = list.adapter as ThirdAccountAdapter
        until { rows.data.any { it.status == 1 } }
        assertEquals(listOf("facebook" to 0, "google" to 1), rows.data.map { it.thirdParty to it.status })
    }

    @Test
    fun aRemoteFamilyRequestReachesTheOtherAccountsInbox() {
        signedIn("eve@example.com", "abc12345")
        signedIn("fay@example.com", "abc12345")
        // The Mine tab's add-user row opens it.
        val ask = open(AddRemoteFamilyActivity::class.java, AddRemoteFamilyActivity.newIntent(app))
        ask.findViewById<EditText>(R.id.add_user_remoteEt).setText("eve@example.com")
        ask.findViewById<android.view.View>(R.id.confirmBtn).performClick()
        until { ask.isFinishing }

        UserManager.saveLogin("eve@example.com", ask("login", mapOf("email" to "eve@example.com", "password" to "abc12345"))!!)
        val inbox = open(NewSystemMessageActivity::class.java, NewSystemMessageActivity.createIntent(app))
        inbox.findViewById<TextView>(R.id.system_message_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = inbox.supportFragmentManager.findFragmentByTag("SystemMessageFragment")!!.requireView() as RecyclerView
        until { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue((list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.contains("fay@example.com"))
    }

    @Test
    fun emailLoginChecksTheFieldsFindsTheSignedUpUserAndOpensTheSyncGuide() {
        signedIn("gus@example.com", "abc12345")
        UserManager.INSTANCE.reset()
        val controller = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent(app)).setup()
        val screen = controller.get()
        val email = screen.findViewById<EditText>(R.id.loginEmailAddressEt)
        val password = screen.findViewById<EditText>(R.id.loginPasswordEt)
        fun login(): String? {
            screen.findViewById<android.view.View>(R.id.loginBtn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowToast.getTextOfLatestToast()
        }
        email.setText("") // the screen fills in the remembered account
        assertEquals(screen.getString(R.string.RegisterViewController_emailIsEmpty), login())
        email.setText("gus@example")
        assertEquals(screen.getString(R.string.register_email_error), login())
        email.setText("gus@example.com")
        assertEquals(screen.getString(R.string.RegisterViewController_passwordIsEmpty), login())
        password.setText("wrong123")
        login()
        until { ShadowToast.getTextOfLatestToast() != screen.getString(R.string.RegisterViewController_passwordIsEmpty) } // the cloud's refusal
        assertFalse(UserManager.INSTANCE.isLoggedIn())

        password.setText("abc12345")
        login()
        until { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(SyncMeasureGuideActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("gus@example.com", UserManager.INSTANCE.getAccount())
        assertEquals("gus@example.com", UserManager.INSTANCE.getCurrentUser()!!.email)

        // Google and Facebook have no service here: each says so.
        screen.findViewById<android.view.View>(R.id.iv_google_sign_in).performClick()
        assertEquals(screen.getString(R.string.tf_p15_google_unavailable), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<android.view.View>(R.id.facebookIv).performClick()
        assertEquals("Facebook login is not available", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife's buttons take clicks again (its switch is shared)
        controller.pause().stop().destroy()
    }
}
