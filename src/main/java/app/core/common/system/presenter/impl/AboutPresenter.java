/*
 * Both checks ask the cloud through a new UserManager and keep their subscription in one
 * CompositeDisposable, so destroy() can drop every answer still pending. loadVersionInfo() only
 * hands the view a flag for its new-version mark. checkNewVersion() acts on the answer itself, and
 * that needs the attached view to be an Activity. attachView() must come before either call, and
 * after destroy() the view stays null until it is attached again.
 */
package app.core.common.system.presenter.impl;

import android.app.Activity;

import app.base.core.api.user.UserManager;
import app.core.common.system.view.contract.AboutView;

import com.dravanex.welmenix.R;
import com.torravel.foreign.base.BaseSubscriber;
import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.main.model.VersionData;
import com.torravel.foreign.system.view.activity.UpgradeActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The About screen's version check (the app's check on the cloud): the screen marks a newer
 * version; asked to check, it opens the upgrade screen for a newer version, or tells that this is
 * the latest.
 */
public class AboutPresenter {
    /**
     * clear() disposes the subscriptions but keeps the container usable, unlike dispose(), so the
     * presenter can run checks again after destroy().
     */
    private final CompositeDisposable checks = new CompositeDisposable();
    private AboutView view;

    public void attachView(AboutView view) {
        this.view = view;
    }

    public void loadVersionInfo() {
        checks.add(new UserManager().checkVersion().subscribeWith(new BaseSubscriber<VersionData>() {
            @Override
            public void onNext(VersionData versionData) {
                // An answer that arrives after destroy() finds no view and is dropped.
                if (view != null) {
                    view.showNewVersion(versionData.hasUpdate());
                }
            }
        }));
    }

    public void checkNewVersion() {
        checks.add(new UserManager().checkVersion().subscribeWith(new BaseSubscriber<VersionData>() {
            @Override
            public void onNext(VersionData versionData) {
                // A view that is no Activity, or null, gets neither the upgrade screen nor the
                // toast, and the answer is ignored.
                if (!(view instanceof Activity)) {
                    return;
                }
                Activity activity = (Activity) view;
                if (versionData.hasUpdate()) {
                    activity.startActivity(UpgradeActivity.createIntent(activity, versionData));
                } else {
                    ToastUtils.show(activity, activity.getString(R.string.tf_latest_version));
                }
            }
        }));
    }

    public void destroy() {
        checks.clear();
        view = null;
    }
}
