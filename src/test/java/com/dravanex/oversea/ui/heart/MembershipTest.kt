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

@RunWith(RobolectricTestRunner::class)
class MembershipTest {

    /** Opens the heart-rate screen and runs the main looper for 2 s (its member check answers from the cloud's thread). */
    private fun memberLayoutShown(): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(MeasureHeartRateActivity::class.java,
            MeasureHeartRateActivity.getCallIntent(app, "index.html?moduleName=HeartRateMeasure", ConfigBean())).setup().get()
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25) }
        return screen.findViewById<View>(R.id.memberLayout)?.visibility == View.VISIBLE
    }

    private fun until(done: () -> Boolean): Boolean {
        repeat(250) { if (done()) return true; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return false
    }

    @Test
    fun billingConnectsAndTheHeartRateScreenShowsMembershipOnlyOnceTheCloudHoldsASubscription() {
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            StorageRepositoryImpl.saveValue("login_userId", "u-member")
            UserRepositoryImpl.saveUserInfo(UserInfoBean().apply { userId = "u-member" })
            assertEquals(false, memberLayoutShown())
            // the start connected the billing client; Google Play is not on this device, so nothing is bought
            // (as its log says; the app's logger writes on its own thread)
            assertTrue(until { ShadowLog.getLogs().any { it.msg.contains("billing") && it.msg.contains("Billing service unavailable on device.") } })
            // what BillingManager sends once Google Play reports a purchase
            var saved = false
            PayStore.saveSubscription(subscriptionId = "member_month", purchaseToken = "token-1", eventType = "").subscribe { saved = true }
            assertTrue(until { saved })
            assertEquals(true, memberLayoutShown())
        } finally {
            cloud.stop()
        }
    }
}
