package com.dravanex.oversea.base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dravanex.oversea.base.presenter.BasePresenter
import com.dravanex.oversea.base.view.BaseView
import com.dravanex.oversea.eventbus.BusMsgModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the OV screens with a presenter: makes mPresenter with createPresenter, shows
 * mViewBinding's root, then initView() and initData(); receives the EventBus messages while the
 * screen exists.
 */
abstract class BaseActivityWithPresenter<VB : ViewBinding, P : BasePresenter<V>, V : BaseView> :
    AppCompatActivity() {

    abstract val mViewBinding: VB

    abstract val createPresenter: () -> P

    lateinit var mPresenter: P

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter()
        setContentView(mViewBinding.root)
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFetchBusMsg(event: BusMsgModel<Any>) {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
