package com.torravel.foreign.h5.view.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import com.dravanex.jsbridge.model.MenuBean
import com.dravanex.welmenix.R
import com.torravel.foreign.h5.module.BabyModule
import com.yolanda.jsbridgelib.jsbridge.module.JsModule
import common.ui.base.menu.adapter.MenuAdapter
import common.widget.base.popup.window.CustomPopup

/**
 * TF's H5 page of a baby's records (growth trend): Html5Activity whose bridge also serves the
 * baby module.
 */
class BabyHtml5Activity : Html5Activity() {

    companion object {
        /**
         * This sets the same three extras as Html5Activity.newIntent, only aimed at this class.
         */
        fun newIntent(context: Context, url: String, showTitleBar: Boolean = false, title: String = ""): Intent =
            fill(Intent(context, BabyHtml5Activity::class.java), url, showTitleBar, title)
    }

    override fun createMainHandler(): Handler = BabyHtml5ActivityMainHandlerProvider()

    override fun reloadAction(): () -> Unit = BabyHtml5ActivityReloadAction(this)

    /**
     * The baby module comes after all of the parent's modules, so the page still reaches those
     * too.
     */
    override fun jsModules(): Array<JsModule> = super.jsModules() + BabyModule()

    /**
     * Places are as in Html5Activity.menuClick (1 left icon, 2 left text, 3 right icon, 4 right
     * text); any other value gets the fourth action.
     */
    override fun menuClick(place: Int, bean: MenuBean): (View?) -> Unit = when (place) {
        1 -> BabyHtml5ActivityMenuItemClick(bean)
        2 -> BabyHtml5ActivityMenuItemClick2(bean)
        3 -> BabyHtml5ActivityMenuItemClick3(bean)
        else -> BabyHtml5ActivityMenuItemClick4(bean)
    }

    override fun showMenuPopup(bean: MenuBean, anchor: View): CustomPopup {
        val adapter = MenuAdapter(this, menuTitles(bean))
        val popup = CustomPopup(this, R.layout.h5_popup_menu)
        // Unlike the parent, this binds the popup's views through setViewBinder.
        popup.setViewBinder(BabyHtml5ActivityPopupBinder(this, adapter))
        adapter.setOnItemClickListener(BabyHtml5ActivityMenuClickListener(bean, popup))
        popup.showAsDropDown(anchor)
        return popup
    }
}
