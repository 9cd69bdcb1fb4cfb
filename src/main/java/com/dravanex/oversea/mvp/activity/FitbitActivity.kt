package com.dravanex.oversea.mvp.activity

import android.content.Context
import android.content.Intent
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.util.fitbit.FitBit

/**
 * The Fitbit page: an H5 page that also receives Fitbit's consent redirect
 * (exampleapp://fitbit?code=...) and trades its code for the account's tokens.
 */
class FitbitActivity : HtmlActivity() {

    companion object {
        fun getCallIntent(
            context: Context,
            url: String,
            tag: String,
            isHideLayoutBar: Boolean,
            configBean: ConfigBean
        ): Intent = HtmlActivity.getCallIntent(context, url, tag, configBean, isHideLayoutBar)
            .setClass(context, FitbitActivity::class.java)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The redirect reaches the running screen. An intent without a code does nothing.
        intent.data?.getQueryParameter("code")?.let { FitBit.getAuthorizationHeader(it) }
    }
}
