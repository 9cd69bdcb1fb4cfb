package com.torravel.foreign.measure

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.greendao.table.StorageData
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.welmenix.R
import com.torravel.foreign.measure.view.activity.UnKnownAssignActivity
import com.torravel.foreign.measure.view.activity.UnKnownMeasureDataActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A measurement the scale kept without a user is chosen on the unclaimed list and given to a user of the signed-in account. */
@RunWith(RobolectricTestRunner::class)
class UnknownDataAssignTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "C4:00:00:00:00:41"
    /**
     * The same timestamp is the key for saving the unclaimed reading and for fetching the assigned
     * one.
     */
    private val stamp = 1_700_000_000L

    @After
    fun clean() {
        MeasureStorageRepositoryImpl.clearData()
        MeasureDataRepositoryImpl.deleteMeasureData("5002")
        BindDeviceRepositoryImpl.deleteBindDevice(mac)
        UserManager.deleteUser(5002L)
        UserManager.setCurrentUser(null)
        StorageRepositoryImpl.deleteValueByKey("login_userId")
    }

    /**
     * Measures and lays out the list at 1080x1920 first, since view holders exist only after
     * layout; the !! fails if row i is not laid out.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; null when none matches.
     */
    private fun View.find(text: String): View? = if (this is TextView && this.text == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(text) } }

    /**
     * Depth-first search for the first RecyclerView. runCatching turns subtrees without one into
     * null so the search goes on; if the whole tree has none, it throws.
     */
    private fun View.list(): RecyclerView = if (this is RecyclerView) this else (0 until (this as ViewGroup).childCount)
        .firstNotNullOf { (getChildAt(it) as? ViewGroup)?.let { c -> runCatching { c.list() }.getOrNull() } }

    @Test
    fun anUnclaimedMeasurementIsGivenToTheChosenUser() {
        val user = UserModel().apply { serverId = 5002L; height = 170; nickName = "Ann"; birthday = java.util.Date(631152000000L) }
        UserManager.saveUser(user)
        UserManager.setCurrentUser(user)
        StorageRepositoryImpl.saveValue("login_userId", "5002")
        BindDeviceRepositoryImpl.saveBindDevice(BindDeviceBean().apply { userId = "5002"; this.mac = this@UnknownDataAssignTest.mac; scaleName = "QN-Scale"; internalModel = "0001" })
        DeviceInfoRepositoryImpl.saveDeviceInfo(DeviceInfoBean().apply { scaleName = "QN-Scale"; internalModel = "0001"; method = 4 })
        MeasureStorageRepositoryImpl.saveStorage(StorageData().apply {
            // isTourist = 1 puts the reading on the unclaimed list, which must be empty after the
            // assignment.
            timestamp = stamp; this.mac = this@UnknownDataAssignTest.mac; weight = 61.5; isTourist = 1; scaleName = "QN-Scale"; internalModel = "0001"
        })

        val list = Robolectric.buildActivity(UnKnownMeasureDataActivity::class.java, UnKnownMeasureDataActivity.newIntent(app)).setup()
        val screen = list.get()
        screen.titleBar!!.rightTv.performClick()
        screen.window.decorView.list().row(0).performClick()
        screen.window.decorView.find(app.getString(R.string.unknown_data_assign))!!.performClick()

        // Started for a result, which is handed back by hand further down.
        val toAssign = shadowOf(screen).nextStartedActivityForResult
        assertEquals(UnKnownAssignActivity::class.java.name, toAssign.intent.component!!.className)
        val assign = Robolectric.buildActivity(UnKnownAssignActivity::class.java, toAssign.intent).setup().get()
        assign.mRv.row(0).performClick()
        assign.mOkBtn.performClick()
        assertTrue(assign.isFinishing)

        // Saved under user "5002" at the same timestamp, with the weight unchanged.
        val saved = MeasureDataRepositoryImpl.fetchMeasureData("5002", stamp)!!
        assertEquals(61.5, saved.weight, 1e-9)
        assertTrue(MeasureStorageRepositoryImpl.fetchStorageListTourist(1).isEmpty())
        // Robolectric does not deliver activity results itself; the list empties only once
        // RESULT_OK comes back.
        shadowOf(screen).receiveResult(toAssign.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(0, screen.dataList.size)
    }
}
