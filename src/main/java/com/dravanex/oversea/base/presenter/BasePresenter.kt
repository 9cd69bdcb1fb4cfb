package com.dravanex.oversea.base.presenter

import com.dravanex.oversea.base.view.BaseView
import java.lang.ref.WeakReference

/**
 * Base of the OV presenters: holds its screen weakly, so a closed screen is not kept alive and
 * view is null once it is gone.
 */
abstract class BasePresenter<V : BaseView>(view: V) {

    val viewRef: WeakReference<V> = WeakReference(view)

    /**
     * Null once the screen has been collected, so callers check it before each use.
     */
    val view: V?
        get() = viewRef.get()
}
