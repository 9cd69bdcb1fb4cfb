package com.dravanex.base.qnbaselibrary

import android.app.Activity
import android.view.View
import android.widget.Button
import com.dravanex.base.R
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QNUtilsTest {
    @Test
    fun tracksActivitiesAndDialogRunsItsButtons() {
        // init has to run before the activity is built so that its lifecycle tracking sees the
        // activity created.
        QNUtils.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The activity is looked up by the name "Activity", the simple name of the class built
        // here.
        assertTrue(QNUtils.getInstance().isActivityExist("Activity"))
        assertSame(activity, QNActivityUtils.getTopActivity())
        assertFalse(QNActivityUtils.isBackground(activity))

        var clicked = false
        val dialog = QNDialog.Builder(activity).setTitle("T").setMsg("M")
            .setPositiveButton("OK", View.OnClickListener { clicked = true })
            .setNegativeButton("No", null as View.OnClickListener?).build()
        dialog.show()
        val shown = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.qn_dialog_line_iv).visibility)
        shown.findViewById<Button>(R.id.qn_dialog_pos_btn).performClick()
        assertTrue(clicked)
        // A button click runs its listener and also dismisses the dialog.
        assertFalse(dialog.isShowing())
    }
}
