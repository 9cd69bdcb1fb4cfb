/*
 * Contract for an HTML page host that reports its tag and URL and reacts to pause, resume and back
 * navigation.
 */
package com.dravanex.oversea.mvp.activity.listener

import com.google.gson.JsonObject

interface HtmlActivityListener {

    fun fetchTag(): String

    fun fetchUrl(): String

    fun onNavigateBackResume(body: JsonObject)

    fun onWillPause(isJumpNative: Boolean)

    fun onWillResume()
}
