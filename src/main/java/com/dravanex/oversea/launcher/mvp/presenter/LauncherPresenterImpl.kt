package com.dravanex.oversea.launcher.mvp.presenter

import com.dravanex.oversea.base.presenter.BasePresenter
import com.dravanex.oversea.launcher.mvp.view.LauncherView

/**
 * The launcher's presenter. Where the launcher goes (welcome page, lock page or main) is decided by
 * NewDataMigrationHelper through the screen's DataMigrationListener calls.
 */
class LauncherPresenterImpl(view: LauncherView) : BasePresenter<LauncherView>(view)
