/*
 * Shows a transparent full-screen overlay whose background steps through a caller-supplied array
 * of drawable resources, one per tap, and closes after the last one. initData relies on
 * createLayout having already set rootView.
 */
package com.torravel.foreign.main.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.ViewGroup
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.verticalLayout

class MaskNewActivity : BaseActivity() {
    override fun finish() {
        super.finish()
        // Closing uses the same bottom animation pair that initData applies on opening.
        overridePendingTransition(R.anim.activity_bottom_enter,R.anim.activity_bottom_exit)
    }
    companion object {
        const val KEY_RES = "key_res"

        /**
         * The array must hold at least one resource, because initData shows res[0] straight away.
         */
        fun createIntent(context: Context, res : IntArray): Intent {
            return Intent(context,MaskNewActivity::class.java).putExtra(KEY_RES,res)
        }
    }

    lateinit var rootView: ViewGroup

    override fun createLayout() {
        rootView = verticalLayout {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            backgroundColor = Color.TRANSPARENT
        }
    }

    override fun initData() {
        overridePendingTransition(R.anim.activity_bottom_enter,R.anim.activity_bottom_exit)
        val res = intent.getIntArrayExtra(KEY_RES)!!
        //延迟设置第一张图片
        Handler().post { rootView.backgroundResource = res[0] }

        //点击切换到下一张，最后一张时关闭
        var i = 0
        rootView.setOnClickListener {
            // i is the index currently shown. With three images, the first tap shows index 1, the
            // second shows index 2, and the third finishes.
            if (i==res.size - 1)finish() else rootView.backgroundResource = res[++i]
        }

    }


}
