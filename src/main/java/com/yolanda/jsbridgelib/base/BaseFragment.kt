package com.yolanda.jsbridgelib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the bridge's fragments: inflates getLayoutId(), then initView() and initData() once the
 * view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    /**
     * Runs on every view creation, so initView and initData run again when the fragment's view is
     * rebuilt, and findViewById works inside them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * requireView throws IllegalStateException before onCreateView returns or after the view is
     * destroyed.
     */
    fun findViewById(id: Int): View = requireView().findViewById(id)
}
