package com.shared.core.retrieve.password

import android.content.Context
import android.content.Intent
import com.torravel.foreign.base.config.AppConstants
import com.torravel.foreign.base.util.sp.SpHelper

/** The retrieve wizard's last step (the new password) as its presenter drives it. */
interface RetrieveStepFourView {
    val ctx: Context

    /** The password fields, once the screen is laid out. */
    fun initPasswordViews()

    /** The password is set: the remembered one is dropped and the login opens. */
    fun clearSavedPassword()

    fun onOpenIntent(intent: Intent)

    /**
     * The default only forwards to onOpenIntent, so implementers override that method, not this
     * one.
     */
    fun openActivity(intent: Intent) = onOpenIntent(intent)

    /**
     * Read under "theme_color", giving DEFAULT_THEME_COLOR until a colour has been saved.
     */
    fun getColorTheme(): Int = SpHelper.getInt("theme_color", AppConstants.DEFAULT_THEME_COLOR, 0L)
}
