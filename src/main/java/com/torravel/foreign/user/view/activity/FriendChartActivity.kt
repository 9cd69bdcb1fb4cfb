/*
 * Shows one user's chart. A caller builds the launch intent with newIntent, which stores the
 * UserModel under KEY_USER_MODEL. initData then reads the model back and adds either
 * NewChartFragment or ChartFragment into content_fl, depending on AppConfig.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import app.chart.view.trend.data.fragment.ChartFragment
import app.chart.view.trend.data.fragment.NewChartFragment
import com.torravel.foreign.base.config.AppConfig
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserModel
import com.dravanex.welmenix.R

class FriendChartActivity:BaseActivity(){

    lateinit var contentFl: FrameLayout

    override val resId: Int
        get() = R.layout.activity_friend_chart

    override fun initData() {
        initOwnViews()
        loadChartFragment()
    }

    private fun loadChartFragment() {
        // The cast throws if the extra is missing or is not a UserModel, so the activity must be
        // started through newIntent.
        val model = intent.getParcelableExtra<Parcelable>(KEY_USER_MODEL) as UserModel
        val ft = supportFragmentManager.beginTransaction()
        // The app config decides which chart fragment variant is shown
        if (AppConfig.isNewChartEnabled()){
            val userTypeTwo = model.isUserTypeTwo
            ft.add(R.id.content_fl, NewChartFragment.newInstance(userTypeTwo, model.serverId),"chartFragment")
        }else {
            ft.add(R.id.content_fl, ChartFragment.newInstance(model.isUserTypeTwo, model.serverId),"chartFragment")

        }
        // Both branches use the tag "chartFragment", so the added fragment carries the same tag
        // whichever variant was chosen.
        ft.commit()
    }

    private fun initOwnViews(){
        // content_fl must exist in activity_friend_chart, since both this cast and the fragment
        // transaction rely on it.
        contentFl = findViewById<View>(R.id.content_fl) as FrameLayout
    }

    companion object {
        const val KEY_USER_MODEL = "key_user_model"

        fun newIntent(context: Context, userModel: UserModel):Intent{
            return Intent(context, FriendChartActivity::class.java).putExtra(KEY_USER_MODEL,userModel)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}
