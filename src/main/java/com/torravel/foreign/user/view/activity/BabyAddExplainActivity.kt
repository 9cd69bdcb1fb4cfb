/*
 * Shows an explanation screen before a baby is measured, for the baby user passed in the launching
 * intent. The confirm button starts disabled and dimmed, and becomes usable only while the
 * agreement row is selected. Confirming opens one of two measurement screens, chosen by the baby's
 * weighing mode and passed the baby's server id.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torravel.foreign.base.util.StringUtils
import app.core.common.theme.util.ThemeUtil
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserModel
import com.dravanex.welmenix.R

class BabyAddExplainActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val BABY_USER_MODEL = "baby_user_model"

        /**
         * Puts the baby under BABY_USER_MODEL, the same key initViews reads it back from.
         */
        fun newIntent(context: Context, baby: UserModel): Intent {
            val intent = Intent(context, BabyAddExplainActivity::class.java)
            intent.putExtra(BABY_USER_MODEL, baby)
            return intent
        }
    }

    /**
     * Set in initViews from the launching intent; the confirm branch of onClick reads it, so
     * clicks must come after initViews.
     */
    lateinit var mBabyUser: UserModel

    override fun initViews() {
        super.initViews()
        mBabyUser = intent.getParcelableExtra(BABY_USER_MODEL)
        // Confirm stays disabled until the agreement is ticked
        findViewById<Button>(R.id.confirmBtn).isEnabled = false
        titleBar()?.backBtn?.setImageResource(R.drawable.icon_back_x)
        (findViewById<TextView>(R.id.babyTipsTv)).text=StringUtils.getText(this,R.string.analysis_not_medical_guidance)
        findViewById<LinearLayout>(R.id.agreedLLy).setOnClickListener(this)
        findViewById<Button>(R.id.confirmBtn).setOnClickListener(this)

    }

    override fun initData() {
        super.initData()
        // Tints the button with the theme colour, then dims it to 0.4 to match its disabled start;
        // onClick moves it between 0.4 and 1.0.
        findViewById<Button>(R.id.confirmBtn).background = ThemeUtil.getButtonBackground(getThemeColor())
        findViewById<Button>(R.id.confirmBtn).alpha = 0.4f
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.agreedLLy -> {
                // The row's selected state decides the button's state: each tap flips it, so two
                // taps leave the button disabled again.
                findViewById<LinearLayout>(R.id.agreedLLy).isSelected = !findViewById<LinearLayout>(R.id.agreedLLy).isSelected
                if (findViewById<LinearLayout>(R.id.agreedLLy).isSelected) {
                    // A selected row shows the agreed icon tinted with the theme colour; an
                    // unselected row gets the plain untinted icon.
                    val drawable = ThemeUtil.getDrawable(this, getThemeColor(), R.drawable.add_baby_agreed)
                    findViewById<ImageView>(R.id.agreedIv).setImageDrawable(drawable)
                    findViewById<Button>(R.id.confirmBtn).isEnabled = true
                    findViewById<Button>(R.id.confirmBtn).alpha = 1.0f
                }else{
                    findViewById<ImageView>(R.id.agreedIv).setImageResource(R.drawable.add_baby_no_agreed)
                    findViewById<Button>(R.id.confirmBtn).isEnabled = false
                    findViewById<Button>(R.id.confirmBtn).alpha = 0.4f

                }
            }
            R.id.confirmBtn -> {
                // Weighing mode 0 opens BabyMeasureActivity; any other value, such as 1, opens
                // BabyOneselfMeasureActivity. Both get the same serverId.
                if (mBabyUser.weighingMode == 0){
                    launchActivity(BabyMeasureActivity.newIntent(this, mBabyUser.serverId ))

                }else{
                    launchActivity(BabyOneselfMeasureActivity.newIntent(this, mBabyUser.serverId))
                }
            }
        }
    }

    override val resId: Int
        get() = R.layout.activity_baby_add_explain


}
