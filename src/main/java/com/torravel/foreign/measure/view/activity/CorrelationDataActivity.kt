/*
 * Lets the signed-in user pick two measurement records from a list and opens a comparison screen
 * for the pair. When UserManager has a user, initView links the RecyclerView to the adapter, sets
 * the next-button click handler and the adapter callback, then asks the presenter to load data for
 * that user's serverId. The presenter answers through showCorrelationDatas, which switches between
 * the list and the empty-state layout. The adapter's callback stores the selection map and
 * switches the button's clickability and background, which resetState also sets back to
 * unclickable. The stored map is the state shared between the callback and the click handler.
 */
package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.CorrelationDataModel
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.user.model.UserManager
import com.dravanex.welmenix.R
import app.scale.main.measure.correlation.mvp.CorrelationDataView
import app.scale.main.measure.correlation.mvp.CorrelationDataPresenter
import app.scale.main.measure.correlation.adapter.CorrelationDataAdapter
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_correlation_data.*

class CorrelationDataActivity : BaseActivity(), CorrelationDataView {


    private val presenter by lazy { CorrelationDataPresenter(this) }
    private val adapter by lazy { CorrelationDataAdapter(this, highlightColor) }
    private val manager by lazy { LinearLayoutManager(context) }
    // Null until the adapter's callback first reports success; it then holds the map that callback
    // passed.
    private var correlationDatas: HashMap<Int, MeasuredDataModel>? = null


    override val resId: Int
        get() = R.layout.activity_correlation_data


    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, CorrelationDataActivity::class.java)
    }

    override fun initView() {
        super.initView()
        titleBar?.setTitle(getString(R.string.data_comparison));
        CorrelationDataRv.layoutManager = manager
        CorrelationDataRv.adapter = adapter

        // With no user, neither listener is set and nothing is loaded, so the list stays empty.
        UserManager.instance.user?.let { user ->
            /**
             *下一步
             */
            CorrelationDataTv.setOnClickListener {
                // The button acts only when exactly two entries are stored, whatever its clickable
                // flag says.
                if (correlationDatas != null && correlationDatas!!.size == 2) {
                    val list = ArrayList<MeasuredDataModel>()
                    for ((_, value) in correlationDatas!!.entries) {
                        list.add(value)
                    }
                    // newest measurement first
                    list.sortWith(compareByDescending { it.time })
                    // With times 300 and 100 the sorted list is [300, 100], so 300 is passed
                    // before 100 and the type comes from the newer entry.
                    startActivity(
                        CorrelationDataResultActivity.newIntent(
                            this,
                            user.serverId, list[0].time, list[1].time, list[0].type
                        )
                    )
                }
            }
            adapter.callback = object : CorrelationDataAdapter.Callback {
                override fun onResult(
                    success: Boolean,
                    correlationDatas: HashMap<Int, MeasuredDataModel>
                ) {
                    if (success) {
                        this@CorrelationDataActivity.correlationDatas = correlationDatas
                        CorrelationDataTv.isClickable = true
                        CorrelationDataTv.setBackgroundColor(highlightColor)
                    } else {
                        CorrelationDataTv.isClickable = false
                        CorrelationDataTv.setBackgroundColor(Color.parseColor("#ffd8d8d8"))
                    }
                }
            }
            presenter.loadData(user.serverId)

        }

    }

    override fun initData(intent: Intent) {

    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
    }

    override val ctx: Context
        get() = this

    override fun resetState() {
        super.resetState()
        CorrelationDataTv.isClickable = false
        CorrelationDataTv.setBackgroundColor(Color.parseColor("#ffd8d8d8"))
    }

    // An empty list shows noDataRly without calling setData, so the adapter keeps any rows it had.
    override fun showCorrelationDatas(list: List<CorrelationDataModel>) {
        if (list.isNotEmpty()) {
            noDataRly.visibility = View.GONE
            CorrelationDataRly.visibility = View.VISIBLE
            adapter.setData(list)
        } else {
            noDataRly.visibility = View.VISIBLE
            CorrelationDataRly.visibility = View.GONE
        }
    }

}
