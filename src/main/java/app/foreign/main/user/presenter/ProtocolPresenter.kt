package app.foreign.main.user.presenter

import android.app.Activity
import android.webkit.WebView
import app.foreign.main.user.view.contract.IProtocolView
import com.dravanex.welmenix.R

/** Shows the registration agreement (the vendor's terms page) in the screen's language. */
class ProtocolPresenter {
    private var view: IProtocolView? = null

    fun attachView(view: IProtocolView) {
        this.view = view
    }

    fun loadProtocol(language: String) {
        // An empty language falls back to "en". Any other value goes into the URL as given.
        val lang = language.ifEmpty { "en" }
        (view as? Activity)?.findViewById<WebView>(R.id.protocolWv)?.loadUrl("https://www.vendor.example/policies/terms-of-use/?lang=$lang")
    }
}
