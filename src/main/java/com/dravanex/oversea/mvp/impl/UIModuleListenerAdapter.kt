/*
 * Gives every UIModuleListener callback an empty default body, so an implementer overrides only
 * the callbacks it needs and the rest do nothing.
 */
package com.dravanex.oversea.mvp.impl

import com.dravanex.oversea.jsbridge.listener.UIModuleListener
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.jsbridge.model.MenuBean
import com.dravanex.oversea.jsbridge.module.UIModule
import com.yolanda.jsbridgelib.jsbridge.module.JBArray
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

/**
 * Image picking and preview, bar and title styling, menus, the loading indicator and tab status
 * are all ignored unless overridden.
 */
interface UIModuleListenerAdapter : UIModuleListener {
    override fun onPickImage(uiModule: UIModule?, bucket: String?, resolve: JBCallback?, reject: JBCallback?) {
    }

    override fun onPreviewImage(image_list: JBArray?, index: Int) {
    }

    override fun setImmersionBar(configBean: ConfigBean?) {
    }

    override fun setStatusBarDarkFont(isDark: Boolean) {
    }

    override fun setNavigationBarImmersion(transparent: Int) {
    }

    override fun setNavigationTitle(title: String?, color: String?) {
    }

    override fun setLeftMenu(menuObj: MenuBean?) {
    }

    override fun setRightMenu(menuObj: MenuBean?) {
    }

    /**
     * 解析图标 icon
     */
    override fun resolveIcon(icon: String?): Int {
        // Without an override, every icon string resolves to 0.
        return 0
    }

    override fun onShowLoading() {
    }

    override fun onHideLoading() {
    }

    override fun setTabStatus(status: Int) {

    }
}
