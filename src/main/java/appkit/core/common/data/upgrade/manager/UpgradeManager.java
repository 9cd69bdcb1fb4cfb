package appkit.core.common.data.upgrade.manager;

/** The app's one upgrade manager (the upgrade screen holds it). */
public class UpgradeManager {
    /**
     * Created when the class loads: one per process.
     */
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }
}
