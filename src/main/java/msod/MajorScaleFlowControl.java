package msod;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.majorscale.MajorScaleManager;
import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleDataListener;
import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleEventListener;
import com.dravanex.struct.majorscale.constant.MajorScaleLogger;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleUser;

/**
 * Base flow control for this scale family. Its device manager is always the MajorScaleManager
 * singleton. The event and data listeners are looked up from that manager on every call, and a
 * built-in no-op listener is used, with an error logged, when none is registered. currentUser is
 * shared mutable state that the action and command classes read through their profile reference.
 */
public abstract class MajorScaleFlowControl extends FlowControl {
    /**
     * Fallback returned by getDataListener when the manager has no data listener.
     */
    public final MajorScaleDataNoopListener defaultDataListener = new MajorScaleDataNoopListener();
    /**
     * Fallback returned by getEventListener when the manager has no event listener.
     */
    public final DefaultEventListener defaultEventListener = new DefaultEventListener();
    /**
     * User the current request concerns; commands dereference it when appending a standard code,
     * so it must be set before those are built.
     */
    public MajorScaleUser currentUser;

    public MajorScaleFlowControl(Context ctx, MajorScaleProfileExecutor exec, MajorScaleDecoder decoder, MajorScaleDevice device, Operation opera) {
        super(ctx, exec, decoder, device, opera);
    }

    @Override
    public final DeviceManager getDeviceManager() {
        return MajorScaleManager.getInstance();
    }

    /**
     * Looks the listener up on each call rather than caching it, so a listener registered or
     * cleared later takes effect on the next callback.
     */
    public final MajorScaleEventListener getEventListener() {
        MajorScaleEventListener listener = MajorScaleManager
                .getInstance()
                .getMajorScaleEventListener();
        if (listener == null) {
            MajorScaleLogger.getInstance().logE("majorScaleDataListener 为 null");
            // Substitutes the no-op listener so callers can invoke it without a null check.
            listener = defaultEventListener;
        }
        return listener;
    }

    public final MajorScaleDataListener getDataListener() {
        MajorScaleDataListener listener = MajorScaleManager
                .getInstance()
                .getMajorScaleDataListener();
        if (listener == null) {
            MajorScaleLogger.getInstance().logE("majorScaleDataListener 为 null");
            // Substitutes the no-op data listener so callers never receive null.
            listener = defaultDataListener;
        }
        return listener;
    }
}
