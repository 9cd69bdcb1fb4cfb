/*
 * A grid layout manager that shows indicator items and, when one is clicked, inserts a full-width
 * detail copy of it at the start of the next row. A click goes through onIndicateItemClick, which
 * removes any earlier detail item, updates lastClickIndex and extendPosition, changes the adapter
 * and then calls refreshDecoration. The span lookup reads extendPosition and inMeasure to choose
 * which positions span every column. indicateList, adapter and indicateRecyclerView are lateinit
 * and must be assigned before any click or refresh.
 */
package com.torravel.foreign.measure.view.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.core.adapter.BaseListAdapter
import common.base.core.model.indicate.IndicateItemData
import common.base.core.widget.recyclerview.decoration.grid.DividerGridItemDecoration

/**
 * 指标网格布局管理器。
 *
 * 点击某一项时，在该行下方插入一个跨全列的详情 item。
 */
class IndicateGridLayoutManager(
    inMeasure: Boolean,
    gridItemDecoration: DividerGridItemDecoration,
    context: Context,
    column: Int
) : GridLayoutManager(context, column) {

    /**
     * lastClickIndex holds an index into this list, not an adapter position.
     */
    lateinit var indicateList: List<IndicateItemData>

    lateinit var adapter: BaseListAdapter<Any, Any>
    lateinit var indicateRecyclerView: RecyclerView
    var hasMedicalStr = false

    val inMeasure: Boolean = inMeasure
    val gridItemDecoration: DividerGridItemDecoration = gridItemDecoration

    val defaultSpanSizeLookup: SpanSizeLookup = object : SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when {
                // In measuring mode the first adapter position takes a whole row, so later data
                // positions are shifted by one.
                position == 0 -> if (this@IndicateGridLayoutManager.inMeasure) spanCount else 1
                else -> {
                    // 测量中时首个 item 占满一行，数据位置需要减一
                    val adjustedPosition = if (this@IndicateGridLayoutManager.inMeasure) position - 1 else position
                    // The last item spans the full row only in measuring mode, and only when it is
                    // not the detail row.
                    if (position == (this@IndicateGridLayoutManager.itemCount - 1) && adjustedPosition != extendPosition) {
                        if (this@IndicateGridLayoutManager.inMeasure) spanCount else 1
                    } else if (adjustedPosition == extendPosition) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
    }

    // -1 = 无选中
    var lastClickIndex: Int = -1
    // 详情 item 所在位置，-1 = 无详情行
    var extendPosition: Int = -1

    init {
        setSpanSizeLookup(defaultSpanSizeLookup)
    }

    fun onIndicateItemClick(indicateItem: IndicateItemData) {
        // Returns without changes when the item is not in indicateList.
        val position = indicateList.indexOf(indicateItem)
        if (position < 0) return
        // Runs for both select and deselect, so clicking the selected item again removes its
        // detail row.
        clearPreviousSelection(indicateItem)
        if (lastClickIndex == position) {
            // Deselect: clear selection and remove the full-width row
            extendPosition = -1
            lastClickIndex = -1
            indicateItem.isExpanded = false
            indicateItem.isSelected = false
        } else {
            // Select: insert full-width row at the start of the next row
            val rowStart = (position / spanCount + 1) * spanCount
            extendPosition = rowStart
            indicateItem.isSelected = true
            // In measuring mode the adapter has one extra leading item, so the detail copy goes
            // one slot later.
            val insertPosition = if (inMeasure) rowStart + 1 else rowStart
            if (lastClickIndex >= 0) {
                indicateList[lastClickIndex].isSelected = false
            }
            adapter.addItem(indicateItem.copy(isDetail = true), insertPosition)
            lastClickIndex = position
            adapter.notifyDataSetChanged()
            val firstCompletelyVisiblePosition = findFirstCompletelyVisibleItemPosition()
            // The list scrolls to the new detail item only when that item lies after the first
            // fully visible position.
            if (firstCompletelyVisiblePosition < insertPosition) {
                indicateRecyclerView.scrollToPosition(insertPosition)
            }
        }
        refreshDecoration()
    }

    // 清除选中状态并刷新分割线
    fun clearSelection() {
        extendPosition = -1
        lastClickIndex = -1
        refreshDecoration()
    }

    // 最后一行不足 3 个时，记录补位的空白位置
    fun padIndicateList() {
        // This step assumes three columns. With 7 items, 7 % 3 = 1, so two blank slots are
        // recorded.
        if (indicateList.size % 3 <= 0) return

        val itemCount = 3 - indicateList.size % 3
        for (index in 0 until itemCount) {
            // This counts the leading item and any inserted detail row. With 7 items, measuring
            // mode and a selection, the slots are 9 and 10.
            val padPosition = indicateList.size + index + (if (inMeasure) 1 else 0) + (if (lastClickIndex != -1) 1 else 0)
            gridItemDecoration.placeholderPositions.add(padPosition)
            // Blank slots lose their divider unless hasMedicalStr is set.
            if (!hasMedicalStr) {
                gridItemDecoration.noDividerPositions.add(padPosition)
            }
        }
    }

    fun refreshDecoration() {
        // Both sets are rebuilt from scratch on each refresh, so no entries from an older state
        // remain.
        gridItemDecoration.placeholderPositions.clear()
        gridItemDecoration.noDividerPositions.clear()
        padIndicateList()
        if (lastClickIndex >= 0) {
            // 选中项所在整行都不画分割线
            gridItemDecoration.noDividerPositions.add(lastClickIndex)
            // Column 0 adds the next two cells, column 1 adds both neighbours and column 2 adds
            // the previous two. For example, index 4 gives 3, 4 and 5.
            val selectedColumnIndex = lastClickIndex % 3
            if (selectedColumnIndex != 0) {
                if (selectedColumnIndex != 1) {
                    gridItemDecoration.noDividerPositions.add(lastClickIndex - 1)
                    gridItemDecoration.noDividerPositions.add(lastClickIndex - 2)
                } else {
                    gridItemDecoration.noDividerPositions.add(lastClickIndex - 1)
                    gridItemDecoration.noDividerPositions.add(lastClickIndex + 1)
                }
            } else {
                gridItemDecoration.noDividerPositions.add(lastClickIndex + 1)
                gridItemDecoration.noDividerPositions.add(lastClickIndex + 2)
            }
            if (inMeasure) {
                // Every recorded position moves up by one to allow for the leading item in
                // measuring mode.
                val offsetNodes = gridItemDecoration.noDividerPositions.map { it + 1 }
                gridItemDecoration.noDividerPositions.clear()
                gridItemDecoration.noDividerPositions.addAll(offsetNodes)
            }
        }
        indicateRecyclerView.invalidateItemDecorations()
    }

    fun clearPreviousSelection(indicateItem: IndicateItemData) {
        // 移除之前插入的详情 item
        var alreadySelectedPosition = -1
        if (lastClickIndex >= 0) {
            // Looks for a detail item only while a selection exists, and removes the first one it
            // finds.
            alreadySelectedPosition = adapter.data.indexOfFirst {
                it is IndicateItemData && it.isDetail
            }
        }
        if (alreadySelectedPosition >= 0) {
            adapter.removeItem(alreadySelectedPosition)
            adapter.notifyDataSetChanged()
        }
    }
}
