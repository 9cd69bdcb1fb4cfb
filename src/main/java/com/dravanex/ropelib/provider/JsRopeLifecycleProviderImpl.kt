/*
 * Routed lifecycle provider that sets up the rope control manager and then the rope database with
 * the application context. On release it shuts down only the control manager.
 */
package com.dravanex.ropelib.provider

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.manager.RopeCtrlManager
import com.yolanda.jsbridgelib.provider.data.JsRopeLifecycleProvider

@Route(path = "/rope/provider/ropeLifecycle", group = "rope")
class JsRopeLifecycleProviderImpl : JsRopeLifecycleProvider {
    override fun init(application: Application) {
        RopeCtrlManager.init(application.applicationContext)
        RopeDBInstance.init(application.applicationContext)
    }

    override fun release(application: Application) {
        RopeCtrlManager.release(application.applicationContext)
    }

    /**
     * Empty; all setup happens in init(Application).
     */
    override fun init(context: Context?) {

    }
}
