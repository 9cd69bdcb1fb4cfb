package appbase.lifecycle.app.state.listener;

/** Told when the app comes to the front, goes to the background, or ends. */
public interface AppStateCallback {
    void onForeground();

    void onBackground();

    /**
     * Called only when the task is removed, not on every end of the process.
     */
    void onExit();
}
