package app.core.common.util.event.language

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.base.BaseApplication
import com.torravel.foreign.base.view.activity.LifecycleHelper

/** Tells the open screens that the app's language changed (each registered one is built again in it). */
object LanguageNotifier {

    @JvmStatic
    fun notifyChanged() {
        // A local broadcast: only receivers inside this app hear it.
        LocalBroadcastManager.getInstance(BaseApplication.instance)
            .sendBroadcast(Intent(LifecycleHelper.ACTION_LANGUAGE_CHANGED))
    }
}
