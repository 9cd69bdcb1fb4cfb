package com.dravanex.oversea.mvp.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.mvp.activity.listener.HtmlActivityListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the screens that host an H5 page: shows getMViewBinding()'s root, then readyInitData();
 * receives the messages EventBusHelper posts on the default EventBus while the screen exists, and
 * takes the page lifecycle calls of HtmlActivityListener.
 */
abstract class EventBusActivity<VB : ViewBinding> : AppCompatActivity(), HtmlActivityListener {

    abstract fun getMViewBinding(): VB

    abstract fun readyInitData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getMViewBinding().root)
        // EventBus refuses a class without a @Subscribe method, and onFetchBusMsg is that method.
        // Registration comes after the content is set and before readyInitData.
        EventBus.getDefault().register(this)
        readyInitData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFetchBusMsg(event: BusMsgModel<Any>) {
    }

    fun finishView() {
        finish()
    }

    override fun onDestroy() {
        // Paired with the register in onCreate; a screen left registered would keep receiving
        // posts after it closes.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
