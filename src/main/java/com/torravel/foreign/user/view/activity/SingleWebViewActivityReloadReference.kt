/*
 * Binds one SingleWebViewActivity as a no-argument callable that triggers its reload.
 */
package com.torravel.foreign.user.view.activity

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the activity's reload().
 */
internal class SingleWebViewActivityReloadReference(activity: SingleWebViewActivity) : FunctionReferenceImpl(0, activity, SingleWebViewActivity::class.java, "reload", "reload()V", 0), () -> Any? {
    override fun invoke() {
        // receiver holds the activity given to the constructor, so this cast always matches.
        SingleWebViewActivity.accessReload(receiver as SingleWebViewActivity)
    }
}
