/*
 * Offers three buttons that each open HtmlActivity on a fixed H5 page: welcome, health or mine.
 * Each constant is passed as both URL and tag, with the remaining options left at their defaults.
 */
package com.dravanex.oversea.mvp.activity

import android.content.Context
import android.content.Intent
import com.dravanex.oversea.base.ui.BaseActivity
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.databinding.ActivityTestBinding

class TestActivity : BaseActivity<ActivityTestBinding>() {

    companion object {
        /**
         * No extras are added; the screen needs no input.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, TestActivity::class.java)
        }
    }

    /**
     * Listeners are attached here rather than in initView, which is left empty.
     */
    override fun initData() {
        mViewBinding.apply {
            // 登录页
            loginBtn.setOnClickListener {
                // Passing WELCOME as the tag also makes HtmlActivity reset the stored main-entry
                // flag to "0".
                startActivity(
                    HtmlActivity.getCallIntent(
                        this@TestActivity,
                        H5Const.WELCOME,
                        H5Const.WELCOME
                    )
                )
            }
            // 健康页
            oneBtn.setOnClickListener {
                startActivity(
                    HtmlActivity.getCallIntent(
                        this@TestActivity,
                        H5Const.HEALTH,
                        H5Const.HEALTH
                    )
                )
            }
            // 我的页
            twoBtn.setOnClickListener {
                startActivity(
                    HtmlActivity.getCallIntent(
                        this@TestActivity,
                        H5Const.MINE,
                        H5Const.MINE
                    )
                )
            }
        }
    }

    override fun initView() {
    }

    private val mViewBindingDelegate by lazy { ActivityTestBinding.inflate(layoutInflater) }
    override fun getMViewBinding(): ActivityTestBinding {
        return mViewBindingDelegate
    }
}
