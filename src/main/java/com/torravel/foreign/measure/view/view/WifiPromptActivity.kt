/*
 * Shows a Wi-Fi name received in an intent bundle next to up to two variants derived from it, lets
 * the user pick one, and forwards the pick to PairTipsActivity. initData reads the name, seeds
 * matchWifiName with it, wires the three tap listeners and fills the variant labels through
 * showWifi_name. Each listener rewrites matchWifiName, which the confirm button copies into the
 * same bundle before starting the next screen.
 */
package com.torravel.foreign.measure.view.view

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.image.ImageUtils
import com.dravanex.welmenix.R

import com.torravel.foreign.base.util.setButtonStyle
import kotlinx.android.synthetic.main.activity_wifi_prompt.*

class WifiPromptActivity : BaseActivity() {
    //当前选择匹配wifi
    private var matchWifiName = ""

    //wifi名称
    private var wifiName: String = ""

    override val resId: Int
        get() = R.layout.activity_wifi_prompt

    override fun initData() {
        titleBarView?.apply {
            setTitleText(getString(R.string.tips_window))
            titleTv.setTextColor(Color.BLACK)
            bottomLineView.visibility = View.VISIBLE
            backBtn.setImageResource(R.mipmap.title_bar_logo_back_gray)
            setBackClickAction {
                finish()
            }
        }
        confirm_btn.setButtonStyle(themeColor, Color.WHITE, 16f, themeColor)
        val bundle = intent.getBundleExtra("WIFI_TIPS")
        // If the bundle or the key is absent, toString on null yields the text "null", which then
        // becomes the shown name.
        wifiName = bundle?.getString("wifi_name").toString()

        // Seeding with the received name means confirming without any tap forwards the original
        // name.
        matchWifiName = wifiName

        setupSelectionListeners()

        showWifi_name(wifiName)
        confirm_btn.setOnClickListener {
            // The pick goes into the received bundle itself, so PairTipsActivity gets wifi_name
            // and match_wifi_name together.
            bundle?.putString("match_wifi_name", matchWifiName)
            startActivity(PairTipsActivity.newIntent(this, bundle!!))
        }

        // One recoloured bitmap is shared by all three check images; only their visibility changes
        // per selection.
        val replaceColorPixbitmap = BitmapFactory.decodeResource(context.resources, R.drawable.choose_wifi_name)
        val selectImg = ImageUtils.replaceColorPix(themeColor, replaceColorPixbitmap)
        current_selected_wifi_img.setImageBitmap(selectImg)
        wifi_name_type1_img.setImageBitmap(selectImg)
        wifi_name_type2_img.setImageBitmap(selectImg)
    }

    /**
     * 显示wifi名称
     */
    private fun showWifi_name(wifiName: String) {
        // Variant labels are set only when the name holds "5g" or "5G"; otherwise they keep their
        // layout text. Matching is case-sensitive, and "5g" is checked before "5G".
        current_selected_wifi_name.text = wifiName
        if(wifiName.contains("5g")){
            wifi_name_type1.text = wifiName.replace("5g","")
            wifi_name_type2.text = wifiName.replace("5g","2.4g")
        }else if(wifiName.contains("5G")){
            wifi_name_type1.text = wifiName.replace("5G","")
            wifi_name_type2.text = wifiName.replace("5G","2.4G")
        }

        // This overrides the first variant so the separator goes too: "Home_5G" first gives
        // "Home_" and "Home_2.4G", then here "Home".
        if(wifiName.contains("_5g")){
            wifi_name_type1.text = wifiName.replace("_5g","")
        }else if(wifiName.contains("_5G")){
            wifi_name_type1.text = wifiName.replace("_5G","")
        }

        if(wifiName.contains("-5g")){
            wifi_name_type1.text = wifiName.replace("-5g","")
        }else if(wifiName.contains("-5G")){
            wifi_name_type1.text = wifiName.replace("-5G","")
        }
    }

    /**
     * 设置选择监听
     */
    private fun setupSelectionListeners() {
        // The received name starts highlighted, matching the seeded matchWifiName.
        current_selected_wifi_name.setTextColor(themeColor)

        // Each of the three listeners highlights its own label in themeColor, greys the other two,
        // shows only its own check image and stores its label text as the match.
        current_selected_wifi_name.setOnClickListener {
            current_selected_wifi_name.setTextColor(themeColor)
            wifi_name_type1.setTextColor(resources.getColor(R.color.color_gray_4d4d4d))
            wifi_name_type2.setTextColor(resources.getColor(R.color.color_gray_4d4d4d))

            current_selected_wifi_img.visibility = View.VISIBLE
            wifi_name_type1_img.visibility = View.GONE
            wifi_name_type2_img.visibility = View.GONE

            matchWifiName = current_selected_wifi_name.text.toString()
        }
        wifi_name_type1.setOnClickListener {
            current_selected_wifi_name.setTextColor(resources.getColor(R.color.color_gray_4d4d4d))
            wifi_name_type1.setTextColor(themeColor)
            wifi_name_type2.setTextColor(resources.getColor(R.color.color_gray_4d4d4d))

            current_selected_wifi_img.visibility = View.GONE
            wifi_name_type1_img.visibility = View.VISIBLE
            wifi_name_type2_img.visibility = View.GONE

            matchWifiName = wifi_name_type1.text.toString()
        }
        wifi_name_type2.setOnClickListener {
            current_selected_wifi_name.setTextColor(resources.getColor(R.color.color_gray_4d4d4d))
            wifi_name_type1.setTextColor(resources.getColor(R.color.color_gray_4d4d4d))
            wifi_name_type2.setTextColor(themeColor)

            current_selected_wifi_img.visibility = View.GONE
            wifi_name_type1_img.visibility = View.GONE
            wifi_name_type2_img.visibility = View.VISIBLE

            matchWifiName = wifi_name_type2.text.toString()
        }
    }
}
