package com.dravanex.oversea.base.contact

import com.dravanex.oversea.base.view.BaseView
import java.lang.ref.WeakReference

/** A presenter contract: the screen it serves, held weakly. */
interface BaseContact<V : BaseView> {
    /**
     * Held weakly so a presenter does not keep a finished screen alive; get() returns null once
     * the screen has gone.
     */
    val mViewRef: WeakReference<V>
}
