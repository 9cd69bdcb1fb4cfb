package com.dravanex.oversea.ui.heart

import android.os.Looper
import android.view.View
import cloud.CloudServer
import com.dravanex.oversea.R
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.store.PayStore
import com.dravanex.oversea.user.bean.UserInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class MembershipTest {

    /** Opens the heart-rate screen and runs the main looper for 2 s (its member check answers from the cloud's thread). */
    private fun memberLayoutShown(): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(MeasureHeartRateActivity::class.java,
            MeasureHeartRateActivity.getCallIntent(app, "index.html?moduleName=HeartRateMeasure", ConfigBean())).setup().get()
        // Forty rounds give 2 s of looper time, and the 25 ms sleeps give the cloud's thread about
        // 1 s of real time to answer.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25) }
        // A layout that is not there counts as not shown.
        return screen.findViewById<View>(R.id.memberLayout)?.visibility == View.VISIBLE
    }

    /** As signing in leaves it: the account's id, its user and its session token (a JWT naming the account). */
    private fun signIn(user: String) {
        StorageRepositoryImpl.saveValue("login_userId", user)
        // The payload is {"sub":"<user>"}, Base64url without padding as JWT parts are written. For
        // "u-member" it names u-member.
        StorageRepositoryImpl.saveValue("login_token", "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"$user"}""".toByteArray()) + ".s", "", 1)
        UserRepositoryImpl.saveUserInfo(UserInfoBean().apply { userId = user })
    }

    private fun until(done: () -> Boolean): Boolean {
        // done is checked before each idle, so a condition that already holds returns at once. 250
        // × 20 ms gives up after about 5 s.
        repeat(250) { if (done()) return true; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return false
    }

    @Test
    fun billingConnectsAndTheHeartRateScreenShowsMembershipOnlyOnceTheCloudHoldsTheAccountsSubscription() {
        // The local cloud answers at the app's own server URL and is stopped in finally, even when
        // an assertion fails.
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            signIn("u-member")
            assertEquals(false, memberLayoutShown())
            // the start connected the billing client; Google Play is not on this device, so nothing is bought
            // (as its log says; the app's logger writes on its own thread)
            assertTrue(until { ShadowLog.getLogs().any { it.msg.contains("billing") && it.msg.contains("Billing service unavailable on device.") } })
            // what BillingManager sends once Google Play reports a purchase
            var saved = false
            // saved turns true only on success; an error leaves it false, and the wait below fails
            // after about 5 s.
            PayStore.saveSubscription(subscriptionId = "member_month", purchaseToken = "token-1", eventType = "").subscribe { saved = true }
            assertTrue(until { saved })
            // A fresh screen is opened each time because the member check runs when the screen
            // starts.
            assertEquals(true, memberLayoutShown())
            // another account on this phone has bought nothing
            signIn("u-other")
            // The subscription belongs to the account, so switching user hides membership again on
            // the same phone.
            assertEquals(false, memberLayoutShown())
        } finally {
            cloud.stop()
        }
    }
}
