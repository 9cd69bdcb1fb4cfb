package com.torravel.foreign.h5.view.activity

import com.dravanex.jsbridge.model.MenuBean
import common.ui.base.menu.adapter.MenuAdapter
import common.widget.base.popup.window.CustomPopup

class Html5ActivityMenuItemListener(
    private val bean: MenuBean,
    private val popup: CustomPopup
) : MenuAdapter.OnItemClickListener {
    // Runs the chosen menu entry, then closes the popup
    override fun onClick(potion: Int) {
        // The position is passed through unchanged, so adapter rows must match the bean's indices.
        bean.invokeIndex(potion)
        // Dismissing after the call keeps the popup open if the entry throws.
        popup.dismiss()
    }
}
