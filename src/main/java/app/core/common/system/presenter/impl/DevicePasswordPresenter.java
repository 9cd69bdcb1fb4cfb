package app.core.common.system.presenter.impl;

import app.core.common.system.view.contract.DevicePasswordView;

/** Shows the device lock's state on its settings screen. */
public class DevicePasswordPresenter {
    private final DevicePasswordStore store = new DevicePasswordStore();
    private DevicePasswordView view;

    public void attachView(DevicePasswordView view) {
        this.view = view;
    }

    public void loadLockState() {
        if (view != null) {
            // The lock shows as on only when the switch is on and a password is stored.
            view.showLockState(store.isLockEnabled());
        }
    }
}
