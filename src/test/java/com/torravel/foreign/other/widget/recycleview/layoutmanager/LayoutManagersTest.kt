package com.torravel.foreign.other.widget.recycleview.layoutmanager

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * TF's layout managers: the extended ones size the list to its children (measured as a list that
 * does not auto-measure, where RecyclerView keeps the manager's own size), the custom one does not
 * scroll vertically.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutManagersTest {
    private val app = RuntimeEnvironment.getApplication()

    /** [count] items, each [width] x [heights] of its position. */
    private fun list(manager: RecyclerView.LayoutManager, count: Int, width: Int, heights: (Int) -> Int) =
        RecyclerView(app).apply {
            layoutManager = manager
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = count
                override fun getItemViewType(position: Int) = position
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(app).apply {
                        layoutParams = RecyclerView.LayoutParams(width, heights(viewType))
                    }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }

    @Test
    fun theLinearOneAddsItsChildrenAndGapsAlongItsOrientation() {
        val manager = object : ExtendLinearLayoutManager(app) {
            override fun isAutoMeasureEnabled() = false
        }.setItemSpace(5)
        val view = list(manager, 3, 100) { 40 }
        view.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        assertEquals(100, view.measuredWidth)
        assertEquals(3 * (40 + 5), view.measuredHeight)
    }

    @Test
    fun theGridOneIsAsHighAsItsRows() {
        val manager = object : ExtendGridLayoutManager(app, 3) {
            override fun isAutoMeasureEnabled() = false
        }
        val view = list(manager, 7, 50) { 30 }
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        assertEquals(300, view.measuredWidth)
        assertEquals(3 * 30, view.measuredHeight)
    }

    @Test
    fun theCustomOneDoesNotScrollVertically() {
        assertFalse(CustomLinearLayoutManager(app).canScrollVertically())
    }
}
