package com.torravel.foreign.main

import android.os.Looper
import android.view.ViewGroup
import com.dravanex.welmenix.R
import com.torravel.foreign.main.model.MaskDataModel
import com.torravel.foreign.main.view.activity.MaskActivity
import com.torravel.foreign.main.view.activity.MaskNewActivity
import com.torravel.foreign.main.widget.MaskView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** TF's coach marks: each tap shows the next page, the tap after the last closes the overlay. */
@RunWith(RobolectricTestRunner::class)
class MaskActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every mark has the same 40 by 40 size and bounds; only its mode differs.
     */
    private fun mark(mode: Int) = MaskDataModel().apply { this.mode = mode; width = 40; height = 40; bounds = intArrayOf(10, 20) }

    @Test
    fun twoMaskPagesShowInTurnThenClose() {
        // The first page has one mark, the second two.
        val mask = Robolectric.buildActivity(MaskActivity::class.java, MaskActivity.createIntentWithTwoPages(app, false,
            arrayListOf(mark(MaskDataModel.TYPE_ONE)), arrayListOf(mark(MaskDataModel.TYPE_TWO), mark(MaskDataModel.TYPE_ONE)))).setup().get()
        val root = mask.findViewById<ViewGroup>(R.id.rootView)
        val first = root.getChildAt(0)
        assertTrue(first is MaskView)
        root.performClick()
        // The tap puts a new MaskView in place instead of reusing the first.
        assertTrue(root.getChildAt(0) is MaskView && root.getChildAt(0) !== first)
        assertFalse(mask.isFinishing)
        root.performClick()
        assertTrue(mask.isFinishing)
    }

    @Test
    fun theNewMaskShowsItsPicturesInTurnThenCloses() {
        val pictures = intArrayOf(R.drawable.launcher, R.drawable.battery_full)
        val mask = Robolectric.buildActivity(MaskNewActivity::class.java, MaskNewActivity.createIntent(app, pictures)).setup().get()
        // The idle lets the first picture be set before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // createdFromResId tells which drawable the background was built from.
        assertEquals(R.drawable.launcher, shadowOf(mask.rootView.background).createdFromResId)
        mask.rootView.performClick()
        assertEquals(R.drawable.battery_full, shadowOf(mask.rootView.background).createdFromResId)
        assertFalse(mask.isFinishing)
        // The tap after the last picture finishes the activity.
        mask.rootView.performClick()
        assertTrue(mask.isFinishing)
    }
}
