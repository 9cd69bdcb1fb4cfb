/*
 * The presenter is created before setContentView() and initView(), so the binding, initView() and
 * initData() can all use it. mPresenter is lateinit and throws if it is read before onCreate().
 * Messages arrive on the main thread from registration until onDestroy().
 */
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
 * screen exists. A screen overrides either the property (mViewBinding, createPresenter) or the
 * function (getMViewBinding(), getCreatePresenter()); each reads the other. Their JVM names differ
 * so that the two forms don't clash; the compiler bridges an override to the base's JVM name.
 */
abstract class BaseActivityWithPresenter<VB : ViewBinding, P : BasePresenter<V>, V : BaseView> :
    AppCompatActivity() {

    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("mViewBinding")
    open val mViewBinding: VB by lazy { getMViewBinding() }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("mViewBindingFunction")
    open fun getMViewBinding(): VB = mViewBinding

    @Suppress("INAPPLICABLE_JVM_NAME")
    open val createPresenter: () -> P
        @JvmName("createPresenter") get() = getCreatePresenter()

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("createPresenterFunction")
    open fun getCreatePresenter(): () -> P = createPresenter

    lateinit var mPresenter: P

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter()
        setContentView(mViewBinding.root)
        // Registration needs the @Subscribe method below.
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
