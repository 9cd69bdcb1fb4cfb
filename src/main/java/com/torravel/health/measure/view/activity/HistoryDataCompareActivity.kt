/*
 * Shows measurement records passed in through an Intent extra as rows of a vertical list, and
 * keeps the horizontal scroll of the visible rows in step. newIntent packs the list under
 * KEY_DATA_LIST, and initView reads it back, fills the adapter and builds the title bar and list.
 * A share button is added only for exactly two records from the same user, taken on different
 * days, with no temp user set.
 */
package com.torravel.health.measure.view.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.kit.view.adapter.SimpleAdapter
import com.torravel.foreign.base.util.EventTracker
import app.common.lib.compare.item.CompareAdapterItem
import app.common.lib.compare.model.CompareItemData
import com.torravel.foreign.base.util.DateUtils
import app.common.lib.view.recycler.decoration.space.FillBlankDecoration
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.measure.view.activity.CompareDataActivity
import com.torravel.foreign.user.model.UserManager
import com.dravanex.welmenix.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.verticalLayout
import java.util.Date

class HistoryDataCompareActivity : BaseActivity() {

    /**内容列表*/
    lateinit var contentRc: RecyclerView

    /**列表布局管理器*/
    val rcLayoutManager by lazy {
        LinearLayoutManager(this)
    }

    /**列表适配器*/
    val recycleViewAdapter by lazy {
        SimpleAdapter<CompareItemData> {
            CompareAdapterItem(themeColor(), true, false, 0L).apply {
                // Each row has its own horizontal list, reached through its itemView tag. When one
                // scrolls, the same dx and dy are applied to every other visible row, so all rows
                // stay at the same offset.
                setScrollListener { recyclerView, dx, dy ->
                    //同步处理指标内数值滑动
                    //可视item位置索引
                    val firstPosition = rcLayoutManager.findFirstVisibleItemPosition()
                    val lastPosition = rcLayoutManager.findLastVisibleItemPosition()
                    // With only one visible row there is no other row to sync.
                    if (lastPosition <= firstPosition)
                        return@setScrollListener
                    // Only horizontal movement is copied to the other rows.
                    if (dx != 0) {
                        for (index in firstPosition..lastPosition) {
                            val element = contentRc.findViewHolderForAdapterPosition(index)
                                    ?.itemView
                                    ?.getTag()
                                    ?.let { it as? RecyclerView } ?: continue
                            // The row that started the scroll is skipped so it does not move
                            // twice.
                            if (element != recyclerView) {
                                element.scrollBy(dx, dy)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initData() {}


    override fun initView() {
        // The extra must be present, as newIntent sets it; otherwise the !! throws. The adapter
        // gets its data before the list is attached.
        val dataList = intent.getParcelableArrayListExtra<MeasuredDataModel>(KEY_DATA_LIST)!!
        recycleViewAdapter.reset(dataList)
        verticalLayout {
            val bar = titleBar {
                titleText = context.getString(R.string.MyDeviceViewController_compare)
                backBtnOnClick {
                    finish()
                }
            }.lparams(width = matchParent, height = dip(45))

            /**内容列表*/
            recyclerView {
                // The scroll listener finds the other rows' holders through this reference.
                contentRc = this
                layoutManager = rcLayoutManager
                addItemDecoration(FillBlankDecoration(dip(8)))
                adapter = recycleViewAdapter
            }.lparams(width = matchParent) {
                topMargin = dip(15)
            }

            if (dataList.size == 2) {
                // For example, two records taken on the 3rd and the 5th pass this check. Two
                // records from the same day do not get the share button.
                if (!DateUtils.isSameDay(Date(dataList[0].getMeasureTime()), Date(dataList[1].getMeasureTime())) && UserManager.getTempUser() == null) {
                    if (dataList[1].getUserId() == dataList[0].getUserId()) {
                        bar.setRightImage(R.mipmap.history_share) {
                            EventTracker.onEvent(this@HistoryDataCompareActivity, "app_lishishuju_duibifenxiang")
                            // A current user must exist here, or the !! throws. Both measure times
                            // are passed in list order.
                            context.startActivity(CompareDataActivity.newIntent(context, UserManager.getCurUser()!!.serverId,
                                    dataList[0].getMeasureTime(),
                                    dataList[1].getMeasureTime(), false, true))
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val KEY_DATA_LIST: String = "key_data_list"
        fun newIntent(context: Context, dataList: ArrayList<MeasuredDataModel>): Intent {
            return Intent(context, HistoryDataCompareActivity::class.java)
                    .putParcelableArrayListExtra(KEY_DATA_LIST, dataList)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the event every time the screen comes to the front, not only on first launch.
        EventTracker.onEvent(ctx, "compare_measure_data")
    }
}
