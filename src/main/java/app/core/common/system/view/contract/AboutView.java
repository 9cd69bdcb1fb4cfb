package app.core.common.system.view.contract;

/** The About screen. */
public interface AboutView {
    /** Whether a newer version of the app is out. */
    void showNewVersion(boolean flag);
}
