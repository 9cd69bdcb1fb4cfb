package com.dravanex.oversea.launcher.mvp.view

import com.dravanex.oversea.base.view.BaseView
import java.io.File

/** The launcher screen: shows the start image while the app decides where to go. */
interface LauncherView : BaseView {
    /**
     * The image arrives as a local file, not as a url.
     */
    fun showLauncherImage(launcherImage: File)
}
