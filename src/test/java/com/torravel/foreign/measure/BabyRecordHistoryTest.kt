package com.torravel.foreign.measure

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.titlebar.TitleBar
import com.torravel.foreign.user.view.activity.BabyRecordHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The baby's record history opens under its title, its heading in the user's theme colour; back closes it. */
@RunWith(RobolectricTestRunner::class)
class BabyRecordHistoryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun historyHeadingTakesTheThemeColour() {
        // In Kotlin 0xFF2E7D32 is a Long because it exceeds Int.MAX_VALUE. toInt() keeps the same
        // 32 ARGB bits as a negative Int, which is what ColorDrawable.color returns.
        SpHelper.putInt("theme_color", 0xFF2E7D32.toInt())
        try {
            val screen = Robolectric.buildActivity(BabyRecordHistoryActivity::class.java,
                BabyRecordHistoryActivity.newIntent(app)).setup().get()
            val bar = screen.findViewById<TitleBar>(R.id.titleBar)
            assertEquals("History", bar.titleTv.text.toString())
            val heading = screen.findViewById<TextView>(R.id.historyTv)
            assertEquals(0xFF2E7D32.toInt(), (heading.background as ColorDrawable).color)
            bar.backBtn.performClick()
            assertTrue(screen.isFinishing)
        } finally {
            // Removing the colour keeps later tests on the default theme.
            SpHelper.remove("theme_color")
        }
    }
}
