/*
 * Stand-in for Anko's sdk25 listener helpers (not served): onClick sets a click listener that runs
 * the handler with the clicked view.
 */
package org.jetbrains.anko.sdk25.listeners

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener(handler)
