/*
 * Click callback that ignores the clicked view, even null, and invokes the stored MenuBean.
 */
package com.torravel.foreign.h5.view.activity

import android.view.View
import com.dravanex.jsbridge.model.MenuBean

internal class Html5ActivityMenuClick3(private val bean: MenuBean) : (View?) -> Unit {
    override fun invoke(view: View?) {
        bean.invoke()
    }

}
