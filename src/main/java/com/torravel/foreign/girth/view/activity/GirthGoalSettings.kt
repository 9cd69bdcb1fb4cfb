package com.torravel.foreign.girth.view.activity

import com.torravel.foreign.base.util.sp.SpHelper

/** The settings store as GirthGoalActivityStringProvider reads it: the stored girth goal ("" when none). */
internal val SpHelper.instance: SpHelper
    get() = this

/**
 * A missing key and a stored null both read as "".
 */
internal fun SpHelper.readValue(): String = getString(GirthGoalActivity.KEY_GIRTH_GOAL, "") ?: ""
