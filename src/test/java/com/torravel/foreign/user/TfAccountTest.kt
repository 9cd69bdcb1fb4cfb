/*
 * Runs the account screens end to end under Robolectric against a local CloudServer bound to
 * Api.SERVER_URL. Each test makes accounts through AccountStore calls, then opens activities with
 * the intents their callers build. It checks toasts, started intents, UserManager's state and what
 * the cloud keeps afterwards. Nearly every step acts on a view and then pumps the main looper,
 * through idle() or the polling until(), because cloud answers and re-enabled buttons arrive only
 * through queued main-looper work. start() must run before each test, and stop() must run after
 * it, so that sessions and servers never carry over.
 */
package com.torravel.foreign.user

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import com.dravanex.oversea.base.net.Api
import com.dravanex.welmenix.R
import com.google.gson.JsonObject
import com.torravel.foreign.other.widget.dialog.CommonDialog
import com.torravel.foreign.other.widget.dialog.TipDialog
import com.torravel.foreign.system.view.activity.DeleteAccountActivity
import com.torravel.foreign.system.view.activity.TermsActivity
import com.torravel.foreign.system.view.activity.ThirdAccountListActivity
import com.torravel.foreign.system.view.adapter.ThirdAccountAdapter
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.answer
import com.torravel.foreign.main.view.activity.SyncMeasureGuideActivity
import com.torravel.foreign.user.view.activity.AddRemoteFamilyActivity
import com.torravel.foreign.user.view.activity.BabyDetailActivity
import com.torravel.foreign.user.view.activity.BabyEditActivity
import app.core.main.data.cache.feedback.FeedbackCache
import com.torravel.foreign.user.view.activity.LoginActivity
import com.torravel.foreign.user.view.activity.ModifyUserPwdActivity
import com.torravel.foreign.user.view.activity.NewSystemMessageActivity
import cloud.TfAccountCloud
import com.torravel.foreign.main.view.activity.MainActivity
import com.torravel.foreign.other.widget.slidebar.Country
import com.torravel.foreign.retrieve.activity.RetrieveStepFirstActivity
import com.torravel.foreign.retrieve.activity.RetrieveStepFourActivity
import com.torravel.foreign.retrieve.activity.RetrieveStepSecondActivity
import com.torravel.foreign.retrieve.activity.RetrieveStepThirdActivity
import com.torravel.foreign.system.view.activity.PickCountryActivity
import com.torravel.foreign.user.view.activity.ChangePwdActivity
import com.torravel.foreign.user.view.activity.ForgetPwdActivity
import com.torravel.foreign.user.view.activity.FromUserRegisterActivity
import com.torravel.foreign.user.view.activity.GdprDescActivity
import com.torravel.foreign.user.view.activity.HealthQuestionFirstActivity
import com.torravel.foreign.user.view.activity.HealthQuestionSecondActivity
import com.torravel.foreign.user.view.activity.RegisterActivity
import com.torravel.foreign.user.view.activity.RequestActivity
import com.torravel.foreign.user.view.activity.SetAthleteModeActivity
import app.shared.core.presentation.view.theme.AthleteModeNotifier
import com.torravel.foreign.user.view.activity.SystemMessageActivity
import com.torravel.foreign.user.view.activity.ThirdAccountBindEmailActivity
import com.torravel.foreign.user.view.activity.ThirdAccountEmailPresentActivity
import com.torravel.foreign.user.view.activity.UserEditActivity
import com.torravel.foreign.user.view.activity.UserRegisterActivity
import com.torravel.foreign.user.view.adapter.SystemMessageAdapter
import com.torravel.foreign.user.model.UserModel
import app.base.core.health.ui.fragment.HealthFragment
import com.torravel.foreign.system.view.activity.NewSystemActivity
import com.torravel.foreign.system.view.activity.FeedBackActivity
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
    /**
     * The Robolectric application, used to build intents, look up strings and receive
     * AccountStore's answers.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in start() before each test; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cloud: CloudServer

    /**
     * Each test gets its own started server, so accounts made in one test are not looked up
     * through another test's instance.
     */
    @Before
    fun start() { cloud = CloudServer(Api.SERVER_URL).start() }

    @After
    fun stop() { // the app's tables outlive a test; so does ButterKnife's click switch (the main looper turns it back on)
        // Idling comes before the reset so that callbacks still queued from the test run against
        // its own session rather than against a cleared UserManager.
        shadowOf(Looper.getMainLooper()).idle()
        // The session is cleared first and the server is stopped last, so nothing left on the main
        // looper can reach a stopped server through the current login.
        UserManager.reset(); cloud.stop()
    }

    /** Runs the main looper until [done] holds (the cloud answers on its own thread). */
    private fun until(done: () -> Boolean) {
        // A condition that never holds fails after about 15 seconds of wall time, not looper time.
        val end = System.currentTimeMillis() + 15_000 // a loaded run answers late
        while (System.currentTimeMillis() < end) {
            // The condition is checked before any idling, so one that already holds returns
            // without running queued work.
            if (done()) return
            // idleFor advances the paused looper's clock by 50 ms, so delayed posts (timers,
            // debounced checks) run as well as ready ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep gives the server thread time to answer, because looper idling alone
            // does not advance it.
            Thread.sleep(10)
        }
        // error throws IllegalStateException; the latest toast is included because most screens
        // here report a refusal only as a toast.
        error("timed out (last toast: ${ShadowToast.getTextOfLatestToast()})")
    }

    /** The cloud's answer to one account call (null: refused). */
    private fun ask(verb: String, params: Map<String, Any?>): JsonObject? {
        // Stays null unless the success callback runs, so a refusal and a success that carries no
        // object look the same to the caller.
        var result: JsonObject? = null
        var done = false
        // answer takes the failure callback first and the success callback second. Both set done,
        // so until() returns in either case.
        AccountStore().call("users", verb, params).answer(app, { done = true }) { result = it; done = true }
        until { done }
        // Callers that expect success put !! on the result, so an unexpected refusal fails the
        // test with a NullPointerException at that point.
        return result
    }

    /** An account signed up on the cloud and signed in, as the sign-up screens leave it. */
    private fun signedIn(email: String, password: String, extra: Map<String, Any?> = emptyMap()) =
        UserManager.saveLogin(email, ask("register", mapOf("email" to email, "password" to password, "user" to mapOf("user_name" to "Ann")) + extra)!!)

    /**
     * setup() drives the activity through create, start, resume and visible. The activity is left
     * resumed and is never destroyed unless a test does it.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /** The screen [from] opens next (waiting for the cloud's answer that opens it). */
    private fun next(from: Activity): Intent {
        // peek does not consume, so waiting here leaves the intent in place for the pop on the
        // next line.
        until { shadowOf(from).peekNextStartedActivity() != null }
        // Popping means each call consumes one start; calling next twice for a single start waits
        // for a second start and times out.
        return shadowOf(from).nextStartedActivity
    }

    /** Opens the screen [from] opens next, as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> follow(from: Activity): T =
        next(from).let { open(Class.forName(it.component!!.className) as Class<T>, it) }

    /**
     * Searches the whole decor view, so ids in the title bar are found as well as ids in the
     * content.
     */
    private fun click(screen: Activity, id: Int) = click(screen.window.decorView, id)

    private fun click(view: android.view.View, id: Int) {
        // An id missing from the hierarchy fails here with a NullPointerException, not with an
        // assertion.
        view.findViewById<android.view.View>(id).performClick()
        // Without this idle, the next click on the same screen is ignored, because the click guard
        // is re-armed only by a main-looper post.
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife's buttons take clicks again
    }

    /**
     * Each setText replaces the field's text and runs any TextWatcher on it at once, so typing an
     * empty string and then a value causes two separate checks.
     */
    private fun type(screen: Activity, vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }

    /** RegisterActivity's profile step: the name, the pickers' first choices (1988-01-01, a height), register. */
    private fun register(profile: Activity, name: String) {
        // Assumes the profile step is already showing; the gender is left as the screen's default
        // unless the caller picks one first.
        type(profile, R.id.usernameEt to name)
        click(profile, R.id.birthdayEt)
        // getLatestDialog is the birthday picker just opened. Its confirm keeps the first choice,
        // which is 1988-01-01 as the sign-up test later reads back.
        click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.confirmBtn)
        click(profile, R.id.heightEt)
        // Same pattern for the height picker: the dialog opened by the previous click is confirmed
        // at its default.
        click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.confirmBtn)
        // The order matters, because each getLatestDialog lookup relies on the picker having been
        // opened by the click just before it.
        click(profile, R.id.registerBtn)
    }

    private fun confirmDialog() {
        // Throws ClassCastException if the newest dialog is not a CommonDialog, for example if the
        // screen showed a tip instead.
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        // Child index 1 of the button bar is the confirming button. A bar with fewer than two
        // children makes getChildAt return null, and this line then throws.
        dialog.findViewById<LinearLayout>(R.id.dialog_btn_bar).getChildAt(1).performClick()
    }

    @Test
    fun modifyPasswordChecksTheFieldsThenChangesItOnTheCloud() {
        // A signed-in session is needed, because the screen changes the current account's
        // password.
        signedIn("ann@example.com", "abc12345")
        // The profile screen opens it by its class.
        val screen = open(ModifyUserPwdActivity::class.java, Intent(app, ModifyUserPwdActivity::class.java))
        screen.findViewById<EditText>(R.id.oldPwd).setText("abc12345")
        screen.findViewById<EditText>(R.id.newPwd).setText("new12345")
        screen.findViewById<EditText>(R.id.confirmNewPwd).setText("new54321")
        screen.findViewById<android.view.View>(R.id.upDatePwdBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // New and confirmation differ ("new12345" and "new54321"), so the screen refuses locally
        // with the passwordIsSame toast and makes no cloud call.
        assertEquals(screen.getString(R.string.RegisterViewController_passwordIsSame), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle() // the button takes clicks again

        screen.findViewById<EditText>(R.id.confirmNewPwd).setText("new12345")
        screen.findViewById<android.view.View>(R.id.upDatePwdBtn).performClick()
        // The screen finishes only after the cloud accepts the change, so the wait goes through
        // the server round trip.
        until { screen.isFinishing }
        // After the change the old password is refused (null), which proves the cloud replaced the
        // password and did not add a second one.
        assertEquals(null, ask("login", mapOf("email" to "ann@example.com", "password" to "abc12345")))
        assertTrue(ask("login", mapOf("email" to "ann@example.com", "password" to "new12345")) != null)
    }

    @Test
    fun deleteAccountRemovesItFromTheCloudAndEndsTheSession() {
        signedIn("bob@example.com", "abc12345")
        // The screen is opened through its own newIntent, which works without any extras from a
        // caller.
        val screen = open(DeleteAccountActivity::class.java, DeleteAccountActivity.newIntent(app))
        screen.findViewById<android.view.View>(R.id.delete_account).performClick()
        // The delete button only shows the confirmation; nothing reaches the cloud until the
        // dialog is confirmed.
        confirmDialog()
        // The session ends only once the cloud's answer has been handled, hence the wait instead
        // of a single idle.
        until { !UserManager.INSTANCE.isLoggedIn() }
        // The refused login proves the account is gone from the cloud, not just signed out on the
        // device.
        assertEquals(null, ask("login", mapOf("email" to "bob@example.com", "password" to "abc12345")))
    }

    @Test
    fun disagreeingToTheTermsLogsOut() {
        signedIn("cat@example.com", "abc12345")
        // With the terms already agreed, the terms screen offers "disagree" in its title bar,
        // which the next assertion checks.
        UserManager.INSTANCE.setAgreeTerms(true)
        val screen = open(TermsActivity::class.java, TermsActivity.newIntent(app))
        assertEquals(screen.getString(R.string.disagree), screen.getTitleBar()!!.rightTv.text.toString())
        screen.getTitleBar()!!.rightTv.performClick()
        confirmDialog()
        // A single idle is enough because logging out here involves no cloud round trip.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UserManager.INSTANCE.isLoggedIn())
        // The current user is cleared along with the login flag, so no profile is left behind.
        assertEquals(null, UserManager.INSTANCE.getCurrentUser())
    }

    @Test
    fun thirdAccountListShowsTheLinksTheCloudKeepsAndDropsAConfirmedOne() {
        // Map plus replaces duplicate keys with extra's values, so these third-party keys are
        // simply added to the register call's parameters.
        signedIn("dan@example.com", "abc12345", mapOf("third_party" to "google", "third_party_openid" to "g-77"))
        val screen = open(ThirdAccountListActivity::class.java, Intent(app, ThirdAccountListActivity::class.java))
        val list = screen.findViewById<RecyclerView>(R.id.thirdAccountRv)
        val rows = list.adapter as ThirdAccountAdapter
        // The list first shows without the link and fills in once the cloud answers, so the wait
        // is for a row with status 1.
        until { rows.data.any { it.status == 1 } }
        // Status 1 marks a linked provider and status 0 an unlinked one. The cloud returns both
        // providers, with the unlinked one first.
        assertEquals(listOf("facebook" to 0, "google" to 1), rows.data.map { it.thirdParty to it.status })
        // A tap on the linked row's switch asks first; confirmed, the cloud drops the link.
        val switch = (list.findViewHolderForAdapterPosition(1) as ThirdAccountAdapter.Holder).switchButton
        // The switch is driven by a down/up touch pair at (0,0) instead of performClick, so that
        // the adapter's touch handling runs and shows the confirmation.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        confirmDialog()
        // The row changes only after the cloud drops the link; confirming the dialog alone does
        // not change it.
        until { rows.data.none { it.status == 1 } } // the row turns off once the cloud has dropped it
    }

    @Test
    fun aRemoteFamilyRequestReachesTheOtherAccountsInbox() {
        signedIn("eve@example.com", "abc12345")
        // The second sign-in replaces the first, so the request is sent by the second account to
        // the first account's e-mail.
        signedIn("fay@example.com", "abc12345")
        // The Mine tab's add-user row opens it.
        val ask = open(AddRemoteFamilyActivity::class.java, AddRemoteFamilyActivity.newIntent(app))
        ask.findViewById<EditText>(R.id.add_user_remoteEt).setText("eve@example.com")
        ask.findViewById<android.view.View>(R.id.confirmBtn).performClick()
        // The form finishes only after the cloud accepts the request.
        until { ask.isFinishing }

        // The session is switched to the recipient by a real login, so the inbox loads that
        // account's messages.
        UserManager.saveLogin("eve@example.com", ask("login", mapOf("email" to "eve@example.com", "password" to "abc12345"))!!)
        val inbox = open(NewSystemMessageActivity::class.java, NewSystemMessageActivity.createIntent(app))
        inbox.findViewById<TextView>(R.id.system_message_tv).performClick()
        // The idle commits the fragment transaction the tap started; before that, the tag lookup
        // below finds nothing.
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment's root view is the RecyclerView itself, so the cast is to the list
        // directly.
        val list = inbox.supportFragmentManager.findFragmentByTag("SystemMessageFragment")!!.requireView() as RecyclerView
        // The holder exists only after a layout pass that runs once the cloud's messages arrive.
        until { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        // The only message names the sender's e-mail, which ties it to this request.
        assertTrue((list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.contains("fay@example.com"))
    }

    @Test
    fun emailLoginChecksTheFieldsFindsTheSignedUpUserAndOpensTheSyncGuide() {
        signedIn("gus@example.com", "abc12345")
        // The account exists on the cloud, but the login screen starts without a session.
        UserManager.INSTANCE.reset()
        // The controller is kept so that the screen can be taken through its full lifecycle at the
        // end.
        val controller = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent(app)).setup()
        val screen = controller.get()
        val email = screen.findViewById<EditText>(R.id.loginEmailAddressEt)
        val password = screen.findViewById<EditText>(R.id.loginPasswordEt)
        // Local checks toast within one idle of the click, so each check can be read right after
        // clicking.
        fun login(): String? {
            screen.findViewById<android.view.View>(R.id.loginBtn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowToast.getTextOfLatestToast()
        }
        email.setText("") // the screen fills in the remembered account
        // The checks run in this order: empty e-mail, then malformed e-mail ("gus@example" has no
        // dot after the @), then empty password.
        assertEquals(screen.getString(R.string.RegisterViewController_emailIsEmpty), login())
        email.setText("gus@example")
        assertEquals(screen.getString(R.string.register_email_error), login())
        email.setText("gus@example.com")
        assertEquals(screen.getString(R.string.RegisterViewController_passwordIsEmpty), login())
        password.setText("wrong123")
        login()
        // The refusal comes from the server later, so the test waits for the toast to change from
        // the last local one and does not compare it to a fixed text.
        until { ShadowToast.getTextOfLatestToast() != screen.getString(R.string.RegisterViewController_passwordIsEmpty) } // the cloud's refusal
        assertFalse(UserManager.INSTANCE.isLoggedIn())

        password.setText("abc12345")
        login()
        // A successful login opens the sync guide instead of the main screen.
        until { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(SyncMeasureGuideActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("gus@example.com", UserManager.INSTANCE.getAccount())
        // The current user is the profile the cloud returned at login.
        assertEquals("gus@example.com", UserManager.INSTANCE.getCurrentUser()!!.email)

        // Google and Facebook have no service here: each says so.
        screen.findViewById<android.view.View>(R.id.iv_google_sign_in).performClick()
        // The toast is shown synchronously inside the click, so it is read before any idle.
        assertEquals(screen.getString(R.string.tf_google_unavailable), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<android.view.View>(R.id.facebookIv).performClick()
        // This message is a literal string, not a resource, so it does not change with the locale.
        assertEquals("Facebook login is not available", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife's buttons take clicks again (its switch is shared)
        // Destroying the screen releases it, so it does not stay resumed into the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun signUpChecksTheConsentKeepsTheNewUserOnTheCloudAndOpensTheMainScreen() {
        // The login screen's sign-up link opens it.
        val first = open(UserRegisterActivity::class.java, Intent(app, UserRegisterActivity::class.java))
        // All three fields are valid, so the only thing blocking the next step is the missing
        // consent.
        type(first, R.id.emailEt to "hal@example.com", R.id.passwordEt to "abc12345", R.id.surePwdEt to "abc12345")
        click(first, R.id.nextBtn)
        assertEquals(first.getString(R.string.please_agree_privacy_policy), ShadowToast.getTextOfLatestToast())
        // Tapping the check row toggles consent; a second tap would clear it again.
        click(first, R.id.check_layout)
        // The area code comes from the country picker.
        click(first, R.id.defaultAreaCodeTv)
        // The picker is started for a result, and that request is kept so the result can be
        // delivered to it.
        val picked = shadowOf(first).nextStartedActivityForResult
        // The same start also sits in the plain started list; popping it here makes the later
        // follow(first) see only the profile step.
        shadowOf(first).nextStartedActivity // the same start, in the list of all started
        val picker = open(PickCountryActivity::class.java, picked.intent)
        val countries = picker.findViewById<RecyclerView>(R.id.rv_pick)
        countries.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // 0: the first letter's header
        // The chosen country is read back so that the stored area code can be compared with it
        // later.
        val country = shadowOf(picker).resultIntent.getParcelableExtra<Country>("country")!!
        // The result goes back to the original request, as the system would deliver it after the
        // picker finishes.
        shadowOf(first).receiveResult(picked.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        click(first, R.id.nextBtn)

        // The cloud has no account for the e-mail: the profile step.
        val profile = follow<RegisterActivity>(first)
        // Picks the woman option, which the stored profile later shows as gender 0.
        click(profile, R.id.womanLy)
        register(profile, "Hal")
        assertEquals(MainActivity::class.java.name, next(profile).component!!.className)
        val user = UserManager.INSTANCE.getCurrentUser()!!
        // The typed name is stored as the account name.
        assertEquals(listOf("hal@example.com", "Hal", 0), listOf(user.email, user.accountName, user.gender))
        val kept = ask("login", mapOf("email" to "hal@example.com", "password" to "abc12345"))!!.getAsJsonObject("user")
        // The cloud keeps the profile as entered: the typed name, the picker's 1988-01-01 and the
        // picked country's code.
        assertEquals(listOf("Hal", "1988-01-01", country.code), listOf("account_name", "birthday", "register_area_code").map { kept.get(it).asString })
        // Only a positive height is checked, because the picker's default value is not fixed here.
        assertTrue(kept.get("height").asDouble > 0)
    }

    @Test
    fun aGuestConfirmsTheStatementAndIsKeptOnThisDeviceOnly() {
        // The login screen's sign-up link opens it; its tourist link leads to the statement.
        val first = open(UserRegisterActivity::class.java, Intent(app, UserRegisterActivity::class.java))
        // Guest mode goes through the statement screen before the profile step.
        click(first, R.id.touristModeTv)
        val gdpr = follow<GdprDescActivity>(first)
        click(gdpr, R.id.confirmBtn)
        // The confirm tap before the statement is marked as read starts nothing.
        assertEquals(null, shadowOf(gdpr).peekNextStartedActivity()) // not read yet: a tip only
        click(gdpr, R.id.check_layout)
        click(gdpr, R.id.confirmBtn)

        val profile = follow<RegisterActivity>(gdpr)
        register(profile, "Guy")
        assertEquals(MainActivity::class.java.name, next(profile).component!!.className)
        val user = UserManager.INSTANCE.getCurrentUser()!!
        // A guest profile has userType 0 and keeps the typed name locally.
        assertEquals(listOf("Guy", 0), listOf(user.accountName, user.userType))
        assertFalse(UserManager.INSTANCE.isLoggedIn())
        // The cloud's account list stays empty, so the guest was never registered there.
        assertTrue(TfAccountCloud.of(cloud).accounts.isEmpty())
    }

    @Test
    fun theProfileStepLeftLetsGoOfItsAthleteModeListener() {
        // The screen is taken through its whole lifecycle, up to destroy, with no user
        // interaction.
        Robolectric.buildActivity(RegisterActivity::class.java, RegisterActivity.buildUserIntent(app, true, 0)).setup().pause().stop().destroy()
        // A listener left set after destroy would keep the destroyed activity reachable.
        assertEquals(null, AthleteModeNotifier.getListener())
    }

    @Test
    fun confirmingTheStatementUnreadShowsTheTip() {
        val gdpr = open(GdprDescActivity::class.java, GdprDescActivity.getStartIntent(app))
        // With the statement unread, the confirm tap shows a tip dialog and starts no screen.
        click(gdpr, R.id.confirmBtn)
        val tip = ShadowDialog.getLatestDialog() as TipDialog
        assertTrue(tip.isShowing)
        assertEquals(gdpr.getString(R.string.please_read_the_above_statement), tip.findViewById<TextView>(R.id.dialogMessageTv).text.toString())
    }

    @Test
    fun aNewMemberOfTheProfileScreenSignsUpWithItsOwnAccountAfterTheHealthQuestions() {
        // Passing "user" replaces the default user map entirely, so this profile has a name,
        // birthday and height and no user_name.
        signedIn("pia@example.com", "abc12345", mapOf("user" to mapOf("account_name" to "Pia", "birthday" to "1980-02-03", "height" to 165)))
        // The Mine tab's "add a local user" opens the profile screen for a new member.
        val edit = open(UserEditActivity::class.java, UserEditActivity.createIntent(app, 1))
        type(edit, R.id.nameEt to "Rex")
        // The age row opens a platform AlertDialog, so its positive button is fetched directly
        // instead of a confirmBtn id.
        click(edit, R.id.l_age)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() // 1988-01-01
        click(edit, R.id.l_height)
        click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.confirmBtn)
        // The register row hands the new member's profile to the sign-up form.
        click(edit, R.id.l_reg)

        val form = follow<FromUserRegisterActivity>(edit)
        // The name typed on the profile screen is carried over into the form.
        assertEquals("Rex", form.findViewById<EditText>(R.id.registerUsernameEt).text.toString())
        type(form, R.id.emailAddressEt to "rex@example.com", R.id.registerPwdEt to "abc12345", R.id.confirmPassword to "abc54321")
        click(form, R.id.registerBtn)
        // A mismatched confirmation is refused locally with the same toast the password screens
        // use.
        assertEquals(form.getString(R.string.RegisterViewController_passwordIsSame), ShadowToast.getTextOfLatestToast())
        type(form, R.id.confirmPassword to "abc12345")
        click(form, R.id.registerBtn)
        // The signed-in account's profile is complete: the health questions come first.
        val body = follow<HealthQuestionFirstActivity>(form)
        // Each question screen moves on when its first row is tapped.
        body.findViewById<LinearLayout>(R.id.rowsLly).getChildAt(0).performClick()
        val goal = follow<HealthQuestionSecondActivity>(body)
        goal.findViewById<LinearLayout>(R.id.rowsLly).getChildAt(0).performClick()
        assertEquals(MainActivity::class.java.name, next(goal).component!!.className)
        // Both the profile screen and the form finish, so the back stack does not return to them.
        assertTrue(edit.isFinishing && form.isFinishing)
        // The session moves to the new member's own account, with the name typed on the profile
        // screen.
        assertEquals(listOf("rex@example.com", "Rex"), listOf(UserManager.INSTANCE.getAccount(), UserManager.INSTANCE.getCurrentUser()!!.accountName))
        val kept = ask("login", mapOf("email" to "rex@example.com", "password" to "abc12345"))!!.getAsJsonObject("user")
        // The cloud keeps the name and the 1988-01-01 birthday chosen on the profile screen.
        assertEquals(listOf("Rex", "1988-01-01"), listOf("account_name", "birthday").map { kept.get(it).asString })
        assertTrue(kept.get("height").asDouble > 0)
    }

    @Test
    fun aLocalUsersSignUpRefusesAnEmailWithoutAnAt() {
        // A complete local profile, so that the e-mail check is the only thing left to fail.
        val user = UserModel().apply { nickName = "Rex"; birthday = java.util.Date(); height = 170 }
        val form = open(FromUserRegisterActivity::class.java, FromUserRegisterActivity.newIntent(app, user))
        type(form, R.id.emailAddressEt to "rex.example.com", R.id.registerPwdEt to "abc12345", R.id.confirmPassword to "abc12345")
        click(form, R.id.registerBtn)
        // An e-mail with no @ is refused before any cloud call.
        assertEquals(form.getString(R.string.register_email_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aForgottenPasswordIsResetWithTheMailedCode() {
        signedIn("ian@example.com", "abc12345")
        UserManager.INSTANCE.reset()
        // The login screen's forgot-password link opens it with the typed e-mail.
        val forget = open(ForgetPwdActivity::class.java, ForgetPwdActivity.createIntent(app, "ian@example.com"))
        // Asks the cloud to mail a code; the outbox maps each e-mail to the last code sent to it.
        click(forget, R.id.getCodeBtn)
        val mailed = TfAccountCloud.of(cloud).outbox
        until { mailed["ian@example.com"] != null }
        // The typed code always differs from the mailed one: "2222" if "1111" was mailed, and
        // "1111" for any other code.
        type(forget, R.id.authCodeEt to if (mailed["ian@example.com"] == "1111") "2222" else "1111")
        // The status icon shows once the check has answered, so the wait covers the round trip.
        until { forget.findViewById<android.view.View>(R.id.verificationCodeStatusIv).visibility == android.view.View.VISIBLE }
        assertFalse(forget.findViewById<android.view.View>(R.id.forgetPwdConfirmBtn).isEnabled) // a wrong code
        // The field is emptied first, so the correct code arrives as a new entry and is checked
        // again.
        type(forget, R.id.authCodeEt to "")
        type(forget, R.id.authCodeEt to mailed["ian@example.com"]!!)
        // The confirm button is enabled only after a code the cloud accepts.
        until { forget.findViewById<android.view.View>(R.id.forgetPwdConfirmBtn).isEnabled }
        click(forget, R.id.forgetPwdConfirmBtn)

        // The e-mail verified with the code is carried into the new-password screen.
        val change = follow<ChangePwdActivity>(forget)
        type(change, R.id.newPwdEt to "new12345", R.id.sureNewPwdEt to "new12345")
        click(change, R.id.forgetPwdConfirmBtn)
        // Saving the new password sends the user back to the login screen.
        assertEquals(LoginActivity::class.java.name, next(change).component!!.className)
        assertEquals(null, ask("login", mapOf("email" to "ian@example.com", "password" to "abc12345")))
        assertTrue(ask("login", mapOf("email" to "ian@example.com", "password" to "new12345")) != null)
    }

    @Test
    fun aForgottenPasswordsCodeIsCheckedForAnEmailTypedWithATrailingSpace() {
        signedIn("ivy@example.com", "abc12345")
        UserManager.INSTANCE.reset()
        // The e-mail carries a trailing space, and the outbox key below has none.
        val forget = open(ForgetPwdActivity::class.java, ForgetPwdActivity.createIntent(app, "ivy@example.com "))
        click(forget, R.id.getCodeBtn)
        val mailed = TfAccountCloud.of(cloud).outbox
        // The code is found under the trimmed e-mail, so the request was sent with the space
        // removed.
        until { mailed["ivy@example.com"] != null }
        type(forget, R.id.authCodeEt to mailed["ivy@example.com"]!!)
        // The check passes for the spaced address, which the enabled button shows.
        until { forget.findViewById<android.view.View>(R.id.forgetPwdConfirmBtn).isEnabled }
    }

    @Test
    fun leavingThePasswordChangeClosesItAndOpensTheLogin() {
        val change = open(ChangePwdActivity::class.java, ChangePwdActivity.newIntent(app, "ian@example.com"))
        // Finishing by any route starts the login screen.
        change.finish() // as the back arrow and the presenter do
        assertTrue(change.isFinishing)
        assertEquals(LoginActivity::class.java.name, next(change).component!!.className)
    }

    @Test
    fun theRetrieveWizardProvesTheAccountStepByStepThenSetsANewPassword() {
        // The stored weight, 30.0, equals the ruler's default, so the weight step can pass without
        // moving the ruler.
        signedIn("jo@example.com", "abc12345", mapOf("user" to mapOf("account_name" to "Jo", "birthday" to "1990-05-17", "weight" to 30.0)))
        UserManager.INSTANCE.reset()
        // The forgot-password screen's "no code" link opens it with the e-mail.
        val first = open(RetrieveStepFirstActivity::class.java, RetrieveStepFirstActivity.newIntentWithEmail(app, "jo@example.com"))
        type(first, R.id.loginUserName to "Ann")
        click(first, R.id.retrieve_step1_btn)
        // A wrong name is refused by the cloud, so the test waits for its toast.
        until { ShadowToast.getTextOfLatestToast()?.contains("the user name does not match") == true }
        type(first, R.id.loginUserName to "Jo")
        click(first, R.id.retrieve_step1_btn)

        val second = follow<RetrieveStepSecondActivity>(first)
        // The date dialog's month is zero-based, so updateDate(1990, 4, 17) gives 1990-05-17 and
        // matches the stored birthday.
        click(second, R.id.retrieve_birthday_tv)
        (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).apply { updateDate(1990, 4, 17) }
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle() // the dialog hands the date on from the main looper
        click(second, R.id.retrieve_step2_btn)

        // The weight ruler shows its default (30 kg) and tells the screen what it shows as it draws.
        val third = follow<RetrieveStepThirdActivity>(second)
        val ruler = third.findViewById<android.view.View>(R.id.ruler_view)
        // Drawing makes the ruler report its value. maxOf(…, 1) keeps createBitmap from throwing
        // when the view has not been laid out and has zero size.
        ruler.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(maxOf(ruler.width, 1), maxOf(ruler.height, 1), android.graphics.Bitmap.Config.ARGB_8888)))
        // The weight check passes because the reported 30 kg matches the stored weight.
        click(third, R.id.retrieve_step3_btn)

        val four = follow<RetrieveStepFourActivity>(third)
        type(four, R.id.passwordEt to "new12345", R.id.confirmPasswordEt to "new54321")
        click(four, R.id.retrieve_step4_btn)
        assertEquals(four.getString(R.string.RegisterViewController_passwordIsSame), ShadowToast.getTextOfLatestToast())
        type(four, R.id.confirmPasswordEt to "new12345")
        click(four, R.id.retrieve_step4_btn)
        // The last step leads back to the login screen, and the new password works there.
        assertEquals(LoginActivity::class.java.name, next(four).component!!.className)
        assertTrue(ask("login", mapOf("email" to "jo@example.com", "password" to "new12345")) != null)
    }

    @Test
    fun theProfileKeepsTheAthleteModeSwitchedOnItsOwnScreen() {
        signedIn("kim@example.com", "abc12345", mapOf("user" to mapOf("account_name" to "Kim", "birthday" to "1985-03-02", "height" to 170)))
        val edit = open(UserEditActivity::class.java, UserEditActivity.createIntent(app, 0))
        // The athlete row opens its own screen instead of changing the mode in place.
        click(edit, R.id.athleteRl)
        val athlete = follow<SetAthleteModeActivity>(edit)
        click(athlete, R.id.athleteSb)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's choice is handed on through the looper, and the screen closes after it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(athlete.isFinishing)

        click(edit, R.id.confirmBtn)
        // Saving a changed profile asks for confirmation first.
        confirmDialog() // the profile changed: asked first
        until { edit.isFinishing }
        // The local profile takes person type 1 as soon as the screen finishes.
        assertEquals(1, UserManager.INSTANCE.getCurrentUser()!!.personType)
        // Each pass makes a fresh login and reads person_type; a missing field gives null through
        // the safe call, so the loop keeps polling until the cloud has 1.
        until { ask("login", mapOf("email" to "kim@example.com", "password" to "abc12345"))!!.getAsJsonObject("user").get("person_type")?.asInt == 1 }
    }

    @Test
    fun aBirthdayPickedAfterTheScreenTurnsReachesTheProfile() {
        signedIn("ida@example.com", "abc12345", mapOf("user" to mapOf("account_name" to "Ida", "birthday" to "1985-03-02", "height" to 170)))
        val screen = Robolectric.buildActivity(UserEditActivity::class.java, UserEditActivity.createIntent(app, 0)).setup()
        click(screen.get(), R.id.l_age)
        // Recreating the screen while the picker is open checks that the new screen receives the
        // dialog's choice.
        screen.recreate() // the picker is open while the device turns
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation, the latest dialog is the picker that belongs to the recreated screen.
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // The month is zero-based: 5 is June, so the field should show 1990-06-15.
        picker.datePicker.updateDate(1990, 5, 15)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // screen.get() returns the recreated activity, not the one that was clicked.
        assertEquals("1990-06-15", screen.get().findViewById<TextView>(R.id.ageTv).text.toString())
    }

    @Test
    fun aThirdPartyLoginIsLinkedToTheAccountOfAnExistingEmail() {
        signedIn("lea@example.com", "abc12345")
        UserManager.INSTANCE.reset()
        // The merge screen (a Google login with no account) opens it.
        val present = open(ThirdAccountEmailPresentActivity::class.java, ThirdAccountEmailPresentActivity.newIntent(app, "google", "g-42"))
        type(present, R.id.loginEmailAddressEt to "lea@example.com")
        click(present, R.id.confirmBtn)

        val bind = follow<ThirdAccountBindEmailActivity>(present)
        type(bind, R.id.loginEmailAddressEt to "lea@example.com", R.id.loginPasswordEt to "abc12345")
        click(bind, R.id.bindEmailBtn)
        // Only the start of a next screen is awaited, which happens once the cloud has linked the
        // login; where it leads is not checked.
        next(bind)
        assertEquals("lea@example.com", UserManager.INSTANCE.getAccount())
        // single throws unless exactly one cloud account has the e-mail, and that account now maps
        // the provider to the given id.
        assertEquals("g-42", TfAccountCloud.of(cloud).accounts.single { it.email == "lea@example.com" }.thirdParties["google"])
    }

    @Test
    fun aMessagePushOpensTheInboxAndTheOldMessageListShowsTheCloudsMessages() {
        signedIn("max@example.com", "abc12345")
        signedIn("ned@example.com", "abc12345")
        // The request is sent by the later sign-in, using its login id, to the earlier account's
        // e-mail.
        ask("add_remote_family", mapOf("user_id" to UserManager.INSTANCE.getLoginId(), "email" to "max@example.com"))
        // The session is switched to the recipient, whose message list is loaded below.
        UserManager.saveLogin("max@example.com", ask("login", mapOf("email" to "max@example.com", "password" to "abc12345"))!!)

        // The push screen shows the passed text as its content.
        val push = open(RequestActivity::class.java, RequestActivity.createIntent(app, "ned asks", "", "", 0L, "message", ""))
        assertEquals("ned asks", push.findViewById<TextView>(R.id.contentTv).text.toString())
        click(push, R.id.confirmBtn)
        assertEquals(NewSystemMessageActivity::class.java.name, next(push).component!!.className) // the new message UI is on
        // The push screen closes once it has opened the inbox.
        assertTrue(push.isFinishing)

        val rows = open(SystemMessageActivity::class.java, SystemMessageActivity.newIntent(app)).findViewById<RecyclerView>(R.id.messageRv).adapter as SystemMessageAdapter
        // The list fills in after the cloud answers, so the wait is for at least one row.
        until { rows.itemCount > 0 }
        // Exactly one message exists, and it names the sender's e-mail.
        assertTrue(rows.data.single().content.contains("ned@example.com"))
    }

    @Test
    fun theOldMessageListLoadsOnlyTheSignedInAccountsOwnFeedback() {
        signedIn("hal@example.com", "abc12345")
        val feedback = open(FeedBackActivity::class.java, FeedBackActivity.createIntent(app))
        type(feedback, R.id.editText to "The band lost its steps")
        click(feedback, R.id.sendTv)
        // Sending finishes the screen only after the cloud accepts the feedback.
        until { feedback.isFinishing }
        open(SystemMessageActivity::class.java, SystemMessageActivity.newIntent(app))
        // FeedbackCache is app-wide, so the message list fills it and the test reads it there.
        until { FeedbackCache.feedbackList.isNotEmpty() }
        // The list holds exactly the text just sent.
        assertEquals("The band lost its steps", FeedbackCache.feedbackList.single().content)

        signedIn("ida@example.com", "abc12345") // another account's list holds none of it
        open(SystemMessageActivity::class.java, SystemMessageActivity.newIntent(app))
        // Opening the list for another account empties the cache, so one account's feedback never
        // appears under another.
        until { FeedbackCache.feedbackList.isEmpty() }
    }

    @Test
    fun aNewBabyNeedsItsNameAndIsSavedWithIt() {
        signedIn("jo@example.com", "abc12345")
        // The Mine list's add-baby row opens it with id 0.
        val screen = open(BabyEditActivity::class.java, BabyEditActivity.createIntent(app, 0L))
        click(screen, R.id.confirmBtn)
        // An empty name is refused before anything is saved.
        assertEquals(app.getString(R.string.RegisterViewController_usernameIsEmpty), ShadowToast.getTextOfLatestToast())
        type(screen, R.id.nameEt to "Mia")
        click(screen, R.id.ageTv)
        click(ShadowDialog.getLatestDialog().window!!.decorView, android.R.id.button1) // the birthday picker's OK: today
        // With a name and a birthday, the screen saves locally and finishes at once, with no cloud
        // wait.
        click(screen, R.id.confirmBtn)
        assertTrue(screen.isFinishing)
        val baby = UserManager.INSTANCE.getUserList().single { it.nickName == "Mia" }
        // A baby is stored with userType 1 and categoryType 1.
        assertEquals(listOf(1, 1), listOf(baby.userType, baby.categoryType))
    }

    @Test
    fun theMineTabsRowsOpenTheirScreens() {
        signedIn("oli@example.com", "abc12345")
        // Two local members are added: a plain member, and one with categoryType 1 that the list
        // shows as a baby.
        UserManager.INSTANCE.saveUser(UserModel().apply { serverId = 77L; userType = 1; nickName = "Bo" })
        UserManager.INSTANCE.saveUser(UserModel().apply { serverId = 78L; userType = 1; categoryType = 1; nickName = "Kit" })
        // The main screen is built with the controller, so it can be destroyed at the end.
        val screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
        val main = screen.get()
        click(main, R.id.userRly) // the user tab: the Mine list above the health page
        // The Mine list is the first child of the health fragment's root view.
        val list = (main.supportFragmentManager.fragments.filterIsInstance<HealthFragment>().single().requireView() as ViewGroup).getChildAt(0) as RecyclerView
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Row 0 is the header that holds the settings, feedback and add-user entries.
        val header = row(0)
        fun opened(id: Int): String {
            click(header, id)
            // Each tap pops its own start, so the following check sees only the next one.
            return shadowOf(main).nextStartedActivity.component!!.className
        }
        assertEquals(NewSystemActivity::class.java.name, opened(R.id.setLly))
        assertEquals(FeedBackActivity::class.java.name, opened(R.id.feedbackLly))
        click(header, R.id.addUserLly)
        val choices = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.dialogItemsLly)
        // The third choice is offered only because an account is signed in.
        assertEquals(3, choices.childCount) // a local user, a baby, a remote family member (signed in)
        choices.getChildAt(2).performClick()
        assertEquals(AddRemoteFamilyActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // the account's own user, then the members: a tap makes a member the current user, a baby's opens its page
        val (member, baby) = row(2) to row(3)
        member.performClick()
        // Tapping the plain member makes it the current user (serverId 77).
        assertEquals(77L, UserManager.INSTANCE.getCurrentUser()!!.serverId)
        baby.performClick()
        assertEquals(BabyDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Tapping the baby opens its page and leaves the current user unchanged.
        assertEquals(77L, UserManager.INSTANCE.getCurrentUser()!!.serverId)
        screen.pause().stop().destroy() // its app-wide receivers (language, theme) would outlive the test
    }
}

