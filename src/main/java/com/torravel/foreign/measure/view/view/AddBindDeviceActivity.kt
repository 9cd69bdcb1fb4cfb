/*
 * Presents a list of device kinds the user can bind, and opens the matching binding screen when a
 * row is tapped. initData reads the caller's type from the intent and styles the title bar. It
 * then attaches the lazily built adapter to the RecyclerView and fills the row list. The smart
 * scale row always comes first, and the height device and height scale rows are added only when
 * DeviceSupport allows them. The holder's bind and onItemClick both branch on row position with
 * the same DeviceSupport checks, so the icon shown and the screen opened follow the row order
 * built in initData.
 */
package com.torravel.foreign.measure.view.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.base.config.DeviceSupport
import com.torravel.foreign.base.view.activity.BaseActivity
import com.dravanex.welmenix.R
import common.kit.ext.text.TextStyles
import common.kit.view.adapter.ItemHolder
import common.kit.view.adapter.SimpleAdapter
import common.kit.view.util.ViewIdGenerator
import common.kit.view.widget.recycler.decoration.linear.SpaceItemDecoration
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class AddBindDeviceActivity : BaseActivity() {
    private lateinit var rv_select_device: RecyclerView
    /**
     * Caller type, read in initData from the "bind_device_form_type" extra that createIntent
     * writes. Only the value 1 changes what row 0 opens.
     */
    private var fromType = 0
    // 型号选择列表的Adapter
    val recycleViewAdapter by lazy {
        SimpleAdapter(itemFactory = {
            object : ItemHolder<String>() {
                lateinit var logoImageView: ImageView
                lateinit var nameTv: TextView
                override fun onItemClick(item: String, position: Int) {
                    // Positions follow the order rows are added in initData. Row 0 is always the
                    // scale. Row 1 is the height device if supported, otherwise the height scale.
                    // Row 2 exists only when both are supported, and it is then the height scale.
                    when (position) {
                        0 ->
                            if (fromType == 1)
                                startActivity(BindDeviceActivity.createIntent(context, fromType))
                            else
                                startActivity(BindDeviceActivity.createIntentForDefault(context))
                        1 ->
                            if (DeviceSupport.supportsHeightDevice()) {
                                startActivity(BindHeightDeviceActivity.createIntent(context))
                            } else if (DeviceSupport.supportsHeightScale()) {
                                startActivity(BindDeviceActivity.createIntent(context, true))
                            }

                        2 -> startActivity(BindDeviceActivity.createIntent(context, true))
                    }
                }

                override fun createView(context: Context): RelativeLayout {
                    return with(context) {
                        relativeLayout {
                            background = GradientDrawable().apply {
                                cornerRadius = dip(5).toFloat()
                                setColor(Color.WHITE)
                            }
                            // Each row is a 90dp-tall white card with 5dp rounded corners. The
                            // gaps between cards come from the SpaceItemDecoration added in
                            // initData.
                            layoutParams = ViewGroup.LayoutParams(matchParent, dip(90))
                            logoImageView = imageView {
                                id = ViewIdGenerator.generateViewId()
                            }.lparams(dip(60), dip(60)) {
                                marginStart = dip(10)
                                centerVertically()
                            }
                            nameTv = textView {
                                id = ViewIdGenerator.generateViewId()
                                TextStyles.applyTextStyle(this, 18f, Color.BLACK)
                            }.lparams {
                                centerVertically()
                                // The 80dp margin clears the icon: a 10dp start margin plus a 60dp
                                // width leaves a 10dp gap before the label.
                                marginStart = dip(80)
                            }
                        }
                    }
                }

                override fun bind(item: String, position: Int) {
                    nameTv.text = item
                    // Icon choice mirrors the branches in onItemClick, so each row's picture
                    // matches the screen it opens.
                    when (position) {
                        0 -> {
                            logoImageView.imageResource = R.drawable.device_icon

                        }
                        1 -> if (DeviceSupport.supportsHeightDevice()) {
                            logoImageView.imageResource = R.drawable.height_device_icon
                        } else if (DeviceSupport.supportsHeightScale()) {
                            logoImageView.imageResource = R.drawable.height_weight_scale_icon
                        }
                        2 -> logoImageView.imageResource = R.drawable.height_weight_scale_icon
                    }
                }


            }
        })
    }

    override val resId: Int
        get() = R.layout.activity_add_device_by_type
    var modelList = arrayListOf<String>()
    override fun initData() {
        // Falls back to 0 when the extra is absent.
        fromType = intent.getIntExtra("bind_device_form_type", 0)
        titleBar = findViewById(R.id.titleBar)
        titleBar?.run {
            setBarColor(themeColor)
            setTitleText(getString(R.string.add_device_text))
            titleTv.textColor = Color.BLACK
            bottomLineView.visibility = View.VISIBLE
            backBtn.imageResource = R.mipmap.title_bar_logo_back_gray
            backBtn.setOnClickListener {
                finish()
            }
        }
        // The adapter is attached before any rows exist. The setData call at the end of initData
        // then supplies the finished list.
        rv_select_device = findViewById<RecyclerView>(R.id.rv_select_device).apply {
            backgroundColor = 0xfff2f2f2.toInt()
            layoutManager = LinearLayoutManager(context)
            val spaceHeight = dip(8)
            addItemDecoration(SpaceItemDecoration(spaceHeight))
            adapter = recycleViewAdapter
        }
        // The order of these adds defines the positions that bind and onItemClick depend on.
        modelList.add(getString(R.string.smart_scale))
        if (DeviceSupport.supportsHeightDevice()) modelList.add(getString(R.string.smart_height_device))
        if (DeviceSupport.supportsHeightScale()) modelList.add(getString(R.string.smart_height_scale_device))
        recycleViewAdapter.setData(modelList)
    }
    companion object {
        /** The companion itself, for callers that reach the intent factory as `launcher`. */
        val launcher: Companion
            get() = this

        /**
         * fromType defaults to 0, which makes the scale row open the default binding intent.
         */
        fun createIntent(context: Context, fromType: Int = 0): Intent =
                Intent(context, AddBindDeviceActivity::class.java)
                        .putExtra("bind_device_form_type", fromType)
    }
}
