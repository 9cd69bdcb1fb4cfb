package app.core.common.system.view.contract;

/** The device lock's settings screen. */
public interface DevicePasswordView {
    /**
     * True only with the switch on and a non-empty password stored.
     */
    void showLockState(boolean isOn);
}
