/*
 * Stand-in for Anko's anko-recyclerview-v7 DSL (not served): recyclerView { } builds an AndroidX
 * RecyclerView (the support-library one it was written for is gone) and adds it to the parent.
 */
package org.jetbrains.anko.recyclerview.v7

import android.view.ViewManager
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.ankoView

/**
 * Unlike Anko, init receives a plain RecyclerView here, not _RecyclerView with its lparams
 * helpers.
 */
inline fun ViewManager.recyclerView(init: RecyclerView.() -> Unit = {}): RecyclerView = ankoView(::RecyclerView, init)
