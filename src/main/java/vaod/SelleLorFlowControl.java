/*
 * Base flow control for these scales, built on the library's FlowControl. It passes the executor,
 * decoder, cached device and operation to the parent unchanged. It resolves the device manager and
 * both listeners afresh from the manager singleton on each call. When no listener is registered,
 * it logs an error and returns an empty listener held by this instance, so callers always get a
 * non-null listener.
 */
package vaod;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.sellelor.SelleLorManager;
import com.dravanex.struct.sellelor.abstraction.listener.SelleLorDataListener;
import com.dravanex.struct.sellelor.abstraction.listener.SelleLorEventListener;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.struct.sellelor.model.SelleLorUser;

/**
 * Base flow for these scales, always taking its manager and listeners from the SelleLorManager
 * instance.
 */
public abstract class SelleLorFlowControl extends FlowControl {
    //region field
    public SelleLorUser scaleUser;
    /**
     * These are created once per instance, so repeated fallbacks return the same empty object
     * instead of allocating a new one.
     */
    public final EmptySelleLorDataListener defaultDataListener = new EmptySelleLorDataListener();
    public final EmptySelleLorEventListener defaultEventListener = new EmptySelleLorEventListener();
    //endregion

    //region constructor
    public SelleLorFlowControl(Context context, vainternal.SelleLorExecutor operaHelper, valmevia.SelleLorDecoder bleHelper, SelleLorDevice cacheDevice, Operation operation) {
        super(context, operaHelper, bleHelper, cacheDevice, operation);
    }
    //endregion

    //region override method
    @Override
    public final DeviceManager getDeviceManager() {
        return SelleLorManager.getInstance();
    }
    //endregion

    //region listener method
    public final SelleLorEventListener getEventListener() {
        // The listener is looked up on each call rather than cached, so a listener registered
        // later takes effect on the next callback.
        SelleLorEventListener listener = SelleLorManager.getInstance().getSelleLorEventListener();
        if (listener == null) {
            SelleLorLogger.getInstance().logE("selleLorEventListener 为 null");
            return defaultEventListener;
        } else {
            return listener;
        }
    }

    public final SelleLorDataListener getDataListener() {
        SelleLorDataListener listener = SelleLorManager.getInstance().getSelleLorDataListener();
        if (listener == null) {
            SelleLorLogger.getInstance().logE("selleLorDataListener 为 null");
            return defaultDataListener;
        } else {
            return listener;
        }
    }
    //endregion
}
