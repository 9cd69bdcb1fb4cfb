package com.torravel.foreign.history

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.welmenix.R
import com.torravel.foreign.history.view.NewHistoryActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.measure.view.activity.CompareDataActivity
import com.torravel.foreign.measure.view.activity.CorrelationDataActivity
import com.torravel.foreign.measure.view.activity.CorrelationDataResultActivity
import com.torravel.foreign.measure.view.activity.InitialDataActivity
import com.torravel.foreign.measure.view.activity.AddDataActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import com.torravel.health.measure.view.activity.HistoryDataCompareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** TF's history: the current user's measurements listed, chosen, compared and shared, deleted; two picked for the correlation result; one entered by hand. */
@RunWith(RobolectricTestRunner::class)
class HistoryAndCompareTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds.
     */
    private val day = 24 * 3600 * 1000L
    private val t1 = 1_700_000_000_000L
    /**
     * t2 is two days after t1, so it is the newer measurement.
     */
    private val t2 = t1 + 2 * day

    @Before
    fun user() {
        val user = UserModel().apply { serverId = 5001L; height = 175 }
        UserManager.saveUser(user)
        UserManager.setCurrentUser(user)
        listOf(t1 to 70.0, t2 to 68.5).forEach { (time, kg) ->
            MeasuredDataModel.source().save(MeasuredDataModel().apply { userId = 5001L; timeStamp = time; weight = kg })
        }
    }

    @After
    fun clean() {
        // Data, user and current user are removed after each test, so the next @Before starts with
        // exactly these two measurements.
        MeasureDataRepositoryImpl.deleteMeasureData("5001")
        UserManager.deleteUser(5001L)
        UserManager.setCurrentUser(null)
    }

    private fun RecyclerView.row(i: Int): View {
        // Rows exist only after a layout; the size is fixed at 1080 by 1920 so both rows fit.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.texts(): List<TextView> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull(this as? TextView)

    private fun clickSure() {
        val sure = app.getString(R.string.sure)
        // Taps the button of the latest dialog whose text is the "sure" string.
        ShadowDialog.getLatestDialog().window!!.decorView.texts().filterIsInstance<Button>().first { it.text == sure }.performClick()
    }

    @Test
    fun measurementsAreListedChosenComparedSharedAndDeleted() {
        val history = Robolectric.buildActivity(NewHistoryActivity::class.java, NewHistoryActivity.newIntent(app)).setup().get()
        assertEquals(2, history.recyclerView.adapter!!.itemCount)
        // Tapped before the rows, so the two row taps end up in selectedList.
        history.titleBar!!.rightTv.performClick()
        history.recyclerView.row(0).performClick()
        history.recyclerView.row(1).performClick()
        assertEquals(2, history.selectedList.size)
        history.window.decorView.texts().first { it.text == app.getString(R.string.MyDeviceViewController_compare) }.performClick()

        val toCompare = shadowOf(history).nextStartedActivity
        // The list is handed over newest first: t2, then t1.
        assertEquals(listOf(t2, t1), toCompare.getParcelableArrayListExtra<MeasuredDataModel>(HistoryDataCompareActivity.KEY_DATA_LIST)!!.map { it.timeStamp })
        val compare = Robolectric.buildActivity(HistoryDataCompareActivity::class.java, toCompare).setup().get()
        assertEquals(2, compare.contentRc.adapter!!.itemCount)
        compare.titleBar!!.rightIv.performClick()
        val share = Robolectric.buildActivity(CompareDataActivity::class.java, shadowOf(compare).nextStartedActivity).setup().get()
        val shareRows = share.window.decorView.texts().map { it.text.toString() }
        assertTrue(shareRows.containsAll(listOf("70.0kg", "68.5kg")))
        // The share screen has written a non-empty image file.
        assertTrue(File(share.shareFilePath()).length() > 0)

        // A long press deletes one measurement after two confirmations.
        history.recyclerView.row(1).performLongClick()
        clickSure()
        clickSure()
        // Row 1 was t1, the older one, so only t2 is left.
        assertEquals(listOf(t2), MeasuredDataModel.source().list(5001L).map { it.timeStamp })
    }

    @Test
    fun twoPickedMeasurementsOpenTheirResultAndAWeightEnteredByHandIsSaved() {
        val picker = Robolectric.buildActivity(CorrelationDataActivity::class.java, CorrelationDataActivity.newIntent(app)).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.CorrelationDataRv)
        list.row(0).performClick()
        list.row(1).performClick()
        picker.findViewById<View>(R.id.CorrelationDataTv).performClick()
        val result = shadowOf(picker).nextStartedActivity
        assertEquals(CorrelationDataResultActivity::class.java.name, result.component!!.className)
        val shown = Robolectric.buildActivity(CorrelationDataResultActivity::class.java, result).setup().get()
        // The result shows the 70.0 kg measurement among the two picked.
        assertTrue(shown.window.decorView.texts().any { it.text == "70.0kg" })

        val initial = Robolectric.buildActivity(InitialDataActivity::class.java, InitialDataActivity.createIntent(app)).setup().get()
        initial.findViewById<View>(R.id.manualInputBtn).performClick()
        val add = Robolectric.buildActivity(AddDataActivity::class.java, shadowOf(initial).nextStartedActivity).setup().get()
        add.window.decorView.texts().first { it is android.widget.EditText }.setText("66.6")
        add.window.decorView.texts().first { it.text == app.getString(R.string.save) }.performClick()
        // The 66.6 entered by hand must be the first in the user's list.
        assertEquals(66.6, MeasuredDataModel.source().list(5001L).first().weight, 1e-6)
    }
}
