/*
 * Base flow control for slim-scale devices. It ties the flow to the SlimScaleManager singleton and
 * looks up the event and data listeners from that manager on every call, so a listener registered
 * or removed later takes effect on the next lookup. When the manager has no listener, it logs an
 * error and returns a no-op instance held by this flow, so callers can invoke listener methods
 * without null checks.
 */
package ssod;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.slimscale.SlimScaleManager;
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleDataListener;
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleEventListener;
import com.dravanex.struct.slimscale.constant.SlimScaleLogger;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleUser;

public abstract class ScaleFlowControl extends FlowControl {
    /**
     * Fallbacks are created once per flow; the getters return these instead of null.
     */
    public final EmptySlimScaleDataListener defaultDataListener = new EmptySlimScaleDataListener();
    public final DefaultEventListener defaultEventListener = new DefaultEventListener();
    public SlimScaleUser scaleUser;

    public ScaleFlowControl(Context context, SlimScaleProfileExecutor profileExecutor, SlimScaleDecoder decoder, SlimScaleDevice device, Operation operation) {
        super(context, profileExecutor, decoder, device, operation);
    }

    @Override
    public final DeviceManager getDeviceManager() {
        // Every flow reports the same shared manager rather than owning one.
        return SlimScaleManager.getInstance();
    }

    // Falls back to a no-op listener when none is registered
    public final SlimScaleEventListener getEventListener() {
        // Read afresh on each call rather than cached, so the result follows the manager's current
        // registration.
        SlimScaleEventListener listener = SlimScaleManager.getInstance().getSlimScaleEventListener();
        if (listener == null) {
            SlimScaleLogger.getInstance().logE("slimScaleEventListener 为 null");
            return this.defaultEventListener;
        }
        return listener;
    }

    /**
     * Same lookup-and-fallback rule as getEventListener, applied to the data listener.
     */
    public final SlimScaleDataListener getDataListener() {
        SlimScaleDataListener dataListener = SlimScaleManager.getInstance().getSlimScaleDataListener();
        if (dataListener == null) {
            SlimScaleLogger.getInstance().logE("slimScaleDataListener 为 null");
            return this.defaultDataListener;
        }
        return dataListener;
    }
}
