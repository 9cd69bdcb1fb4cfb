package app.core.common.system.presenter.impl;

import com.dravanex.oversea.constant.SystemConst;
import com.dravanex.oversea.repository.StorageRepositoryImpl;
import com.torravel.foreign.base.util.sp.SpHelper;

/**
 * The device lock's stored state: the password, kept where OV's lock routes (/api/v1/lock) and the
 * lock screen read it (DEVICE_LOCK_PASSWORD, cleared at logout), and the lock switch ("lock_flag").
 */
public class DevicePasswordStore {

    public void savePassword(String password) {
        // Saving a password does not turn the switch on; setLockEnabled is a separate step.
        StorageRepositoryImpl.INSTANCE.saveValue(SystemConst.DEVICE_LOCK_PASSWORD, password, "", 1, 0, 0);
    }

    public void setLockEnabled(boolean enabled) {
        SpHelper.INSTANCE.put("lock_flag", enabled, 0L, 1);
    }

    /** On when the switch is on and a password is kept. */
    public boolean isLockEnabled() {
        // An empty stored password counts as none, so the lock reads off even with the switch on.
        return SpHelper.INSTANCE.getBoolean("lock_flag", false, 0L)
                && !StorageRepositoryImpl.INSTANCE.getStringValue(SystemConst.DEVICE_LOCK_PASSWORD, "", "").isEmpty();
    }
}
