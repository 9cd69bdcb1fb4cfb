/*
 * Click callback that ignores its view argument, possibly null, and just invokes the MenuBean.
 */
package com.torravel.foreign.h5.view.activity

import android.view.View
import com.dravanex.jsbridge.model.MenuBean

class BabyHtml5ActivityMenuItemClick2(private val bean: MenuBean) : Function1<View?, Unit> {
    override fun invoke(it: View?) {
        bean.invoke()
    }
}
