/*
 * onCreate() shows the root of the lazily made binding, registers with EventBus, then runs
 * initView() and initData(), so both find the views in place. onDestroy() unregisters before the
 * screen goes away.
 */
package com.dravanex.oversea.base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dravanex.oversea.eventbus.BusMsgModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the OV screens: shows getMViewBinding()'s root, then initView() and initData(); receives
 * the messages EventBusHelper posts on the default EventBus while the screen exists.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    abstract fun getMViewBinding(): VB

    /**
     * The getter's JVM name is mViewBinding, so it does not clash with the abstract
     * getMViewBinding() function of the same JVM name.
     */
    @get:JvmName("mViewBinding")
    val mViewBinding: VB by lazy { getMViewBinding() }

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFetchBusMsg(event: BusMsgModel<Any>) {
    }

    fun finishView() {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
