/*
 * Menu item click handler for a popup that passes the clicked position to the MenuBean and only
 * then dismisses the popup.
 */
package com.torravel.foreign.h5.view.activity

import common.ui.base.menu.adapter.MenuAdapter
import common.widget.base.popup.window.CustomPopup
import com.dravanex.jsbridge.model.MenuBean

class BabyHtml5ActivityMenuClickListener(private val bean: MenuBean, private val popup: CustomPopup) : MenuAdapter.OnItemClickListener {
    override fun onClick(position: Int) {
        bean.invokeIndex(position)
        popup.dismissPopup()
    }
}
