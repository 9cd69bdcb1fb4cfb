package com.yolanda.jsbridgelib.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Base of the bridge's screens: fills the @Autowired fields from the route's extras, shows
 * getLayoutId(), then initView() and initData().
 */
abstract class BaseJsActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun setStatusBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initView and initData so the @Autowired fields are already
        // filled when they read them.
        ARouter.getInstance().inject(this)
        setContentView(getLayoutId())
        setStatusBar()
        initView()
        initData()
    }
}
