package com.torravel.foreign.physical

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.welmenix.R
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.physical.ui.PhysicalCalcActivity
import com.torravel.foreign.physical.ui.PhysicalDescribeActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The physique explanation, opened from the main page, leads to the report of the latest measurement, and the report back to the explanation. */
@RunWith(RobolectricTestRunner::class)
class PhysicalReportTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A RecyclerView binds no rows until it is measured and laid out; without this
     * findViewHolderForAdapterPosition returns null. Exact 1080 by 1920 specs give it a full
     * screen.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun theExplanationLeadsToTheReportOfTheLatestMeasurementAndBack() {
        val user = UserModel().apply { serverId = 5003L; height = 180 }
        UserManager.saveUser(user)
        UserManager.setCurrentUser(user)
        // 1_700_000_000_000 ms is 2023-11-14 22:13:20 in UTC, the text asserted below, so that
        // check holds only when times are formatted in UTC.
        MeasuredDataModel.source().save(MeasuredDataModel().apply { userId = 5003L; timeStamp = 1_700_000_000_000L; weight = 80.0 })
        // The user and measurement stores outlive the test, so both are removed in finally even
        // when an assertion fails.
        try {
            val describe = Robolectric.buildActivity(PhysicalDescribeActivity::class.java, PhysicalDescribeActivity.newIntent(app, true)).setup().get()
            describe.findViewById<CheckBox>(R.id.not_show_again).isChecked = true
            describe.findViewById<Button>(R.id.enterBtn).performClick()
            // Robolectric records but does not start the next screen; the report is built by hand
            // from that recorded intent.
            val report = Robolectric.buildActivity(PhysicalCalcActivity::class.java, shadowOf(describe).nextStartedActivity).setup().get()

            assertEquals("2023-11-14 22:13:20", report.findViewById<TextView>(R.id.measureTimeTv).text.toString())
            val measured = report.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
            // Weight, BMI, body fat, muscle and water, then the reference caption.
            assertEquals(6, measured.adapter!!.itemCount)
            // A value row reads weight with one decimal and its unit, a line break, then the
            // indicator's label.
            assertEquals("80.0kg\n" + app.getString(R.string.indicator_weight), (measured.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
            // A tap on a value opens its detail row under its row of three.
            measured.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Six rows plus the opened detail row make seven.
            assertEquals(7, measured.adapter!!.itemCount)

            // The title bar's right icon leads back to the explanation.
            report.titleBar!!.rightIv.performClick()
            assertEquals(PhysicalDescribeActivity::class.java.name, shadowOf(report).nextStartedActivity.component!!.className)
        } finally {
            MeasureDataRepositoryImpl.deleteMeasureData("5003")
            UserManager.deleteUser(5003L)
            UserManager.setCurrentUser(null)
        }
    }
}
