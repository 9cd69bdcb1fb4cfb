package com.torravel.foreign.system.view.widget

import android.content.Context

/**
 * The app's floating window (悬浮窗), made once at the app's start (BaseApplication.floatingWidget)
 * over the application context; dialogs opened outside a screen's window take their style from it.
 */
class FloatingWidget(context: Context) {

    /**
     * Keeps the application context, so this widget outlives every screen.
     */
    val context: Context = context.applicationContext ?: context
}
