/*
 * Fills a JsBridgeActivity's navigateBean from the Parcelable intent extra stored under
 * "arouter_js_key".
 */
package com.yolanda.jsbridgelib.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.yolanda.jsbridgelib.bean.NavigateBean

public open class `JsBridgeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    public override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        // The target is cast without a check, so inject must only be given a JsBridgeActivity.
        val substitute = target as JsBridgeActivity
        substitute.navigateBean = substitute.getIntent().getParcelableExtra<NavigateBean>("arouter_js_key")
    }
}
