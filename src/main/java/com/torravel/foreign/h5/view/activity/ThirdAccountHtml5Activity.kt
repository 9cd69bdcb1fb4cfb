package com.torravel.foreign.h5.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.foreign.h5.module.ThirdAccountModule
import com.yolanda.jsbridgelib.jsbridge.module.JsModule

/**
 * TF's H5 page of a third-party account's sign-in: Html5Activity whose bridge also serves the
 * third-account module; the page closes once the sign-in is told ("broadcast_h5_finish").
 */
class ThirdAccountHtml5Activity : Html5Activity() {

    companion object {
        fun newIntent(context: Context, url: String, showTitleBar: Boolean = false, title: String = ""): Intent =
            fill(Intent(context, ThirdAccountHtml5Activity::class.java), url, showTitleBar, title)
    }

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun createMainHandler(): Handler = ThirdAccountHtml5ActivityMainHandler()

    override fun reloadAction(): () -> Unit = ThirdAccountHtml5ActivityReload(this)

    /**
     * The third-account module gets this screen and comes after the parent's modules.
     */
    override fun jsModules(): Array<JsModule> = super.jsModules() + ThirdAccountModule(this)

    override fun initData() {
        // The parent's setup runs first, so the WebView and bridge exist before the finish
        // receiver is added.
        super.initData()
        // A local broadcast, so only senders in this app can close the page.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter("broadcast_h5_finish"))
    }

    override fun onDestroy() {
        // The receiver is removed before the parent's teardown, the reverse of the setup order.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }
}
