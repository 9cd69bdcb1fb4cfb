/*
 * Binds a popup's inflated layout by finding its RecyclerView and giving it a vertical linear
 * layout and the supplied menu adapter.
 */
package com.torravel.foreign.h5.view.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.ui.base.menu.adapter.MenuAdapter
import common.widget.base.popup.window.CustomPopup
import com.dravanex.welmenix.R

class BabyHtml5ActivityPopupBinder(private val context: Context, private val adapter: MenuAdapter) : CustomPopup.ViewBinder {
    override fun bindView(view: View, popup: CustomPopup) {
        // Despite its name, the variable listener holds the RecyclerView from the popup layout.
        val listener = view.findViewById<RecyclerView>(R.id.h5_ppw_rv)
        // Passing false keeps the items in top-to-bottom order rather than reversed.
        val lm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        listener.layoutManager = lm
        listener.adapter = adapter
    }
}
