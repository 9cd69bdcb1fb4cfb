/*
 * Click handler that captures the activity's share scroll view via captureScrollView, passing the
 * button's context and the string "shareImage".
 */
package com.torravel.foreign.measure.view.activity

import android.view.View
import android.widget.Button
import android.widget.ScrollView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.captureScrollView

class ShareImageClickHandler(val button: Button, val activity: ShareImageActivity):(View?)->Unit {
    override fun invoke(view: View?) {
        captureScrollView(button.context,activity.findViewById<ScrollView>(R.id.shareScrollView),"shareImage")
    }

}
