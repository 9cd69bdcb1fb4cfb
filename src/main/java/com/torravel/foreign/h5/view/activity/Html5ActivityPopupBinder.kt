/*
 * Once the popup's view is created, finds its list and fills it from the given menu adapter, using
 * the stored context for the layout manager.
 */
package com.torravel.foreign.h5.view.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import common.ui.base.menu.adapter.MenuAdapter
import common.widget.base.popup.window.CustomPopup

class Html5ActivityPopupBinder(
    private val context: Context,
    private val adapter: MenuAdapter
) : CustomPopup.OnPopupCreatedListener {

    override fun onPopupCreated(
        view: View,
        popup: CustomPopup
    ) {
        val rv: RecyclerView = view.findViewById(R.id.h5_ppw_rv)
        // Vertical and not reversed, so entries appear top to bottom in the adapter's order.
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv.adapter = adapter
    }
}
