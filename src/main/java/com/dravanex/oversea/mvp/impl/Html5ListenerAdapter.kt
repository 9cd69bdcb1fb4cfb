/*
 * Supplies do-nothing default bodies for the Html5Listener bridge callbacks, so an implementing
 * class overrides only the calls it actually handles. Every default here is empty except the
 * subscription purchase, which defers to the Html5Listener default. None of the empty defaults
 * invokes the callback it receives.
 */
package com.dravanex.oversea.mvp.impl

import com.google.gson.JsonObject
import com.dravanex.oversea.base.net.entry.VersionData
import com.dravanex.oversea.jsbridge.listener.Html5Listener
import com.dravanex.oversea.util.H5ImageBean
import com.dravanex.oversea.util.billing.Member
import com.qiniu.android.common.Zone
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

interface Html5ListenerAdapter : Html5Listener {
    override fun share(type: String, content: String, contentType: String?) {}

    override fun startTextToSpeech(content: String) {}

    override fun stopTextToSpeech() {
    }

    /**
     * The callback is never invoked here, so an implementer that must report a result back has to
     * override this method, and the same holds for every callback-taking default in this
     * interface.
     */
    override fun initTextToSpeech(callback: (Boolean) -> Unit) {}

    override fun requestSystemAuth(type: String, toSetting: Int, callback: (Int) -> Unit) {}

    override fun getSystemAuthStatus(type: String, callback: (Int) -> Unit) {}

    override fun getThirdAuth(type: String, callback: (Boolean, Int, JsonObject?) -> Unit) {}

    override fun pickImage(
        imageType: String,
        maxNum: Int,
        method: (List<H5ImageBean>) -> Unit
    ) {
    }

    override fun copyToClipboard(text: String) {}

    override fun doThirdAppOperation(
        type: String, enable: Int, callback: (Boolean) -> Unit
    ) {
    }

    override fun uploadLog(
        bucket: String, zone: Zone?, method: (List<String?>) -> Unit
    ) {
    }

    override fun uploadQiniuSource(
        bucket: String, images: ArrayList<String>, zone: Zone?, method: (List<String?>) -> Unit
    ) {
    }

    override fun onNetworkStatusChangeListener(onNetworkStatusChangeCallback: JBCallback) {
    }

    override fun downloadNewVersion(
        downloadType: Int, versionData: VersionData, callback: JBCallback?
    ) {
    }

    /**
     * Forwards to the body Html5Listener declares for this method rather than leaving it empty;
     * Kotlin accepts this super call only because that interface has a default body.
     */
    override fun purchaseSubscription(member: Member, callback: (Int) -> Unit) {
        super.purchaseSubscription(member, callback)
    }

    override fun nativeScreenBrightHolder(clear: Boolean) {
    }
}
