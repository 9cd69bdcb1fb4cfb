/*
 * Abstract base that fixes FlowControl's type parameters to the waist massager executor, decoder,
 * device and manager; subclasses provide the flow steps. Listener lookups go through the
 * WaistMassagerManager singleton. When no listener is registered, a no-op listener is used so that
 * callers never receive null.
 */
package com.dravanex.struct.waistmassager.control;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.waistmassager.WaistMassagerManager;
import com.dravanex.struct.waistmassager.abstraction.flow.WaistMassagerOutsideControl;
import com.dravanex.struct.waistmassager.abstraction.flow.callback.WaistMassagerFlowCallback;
import com.dravanex.struct.waistmassager.abstraction.listener.WaistMassagerEventListener;
import com.dravanex.struct.waistmassager.constant.WaistMassagerLogger;
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice;

public abstract class WaistMassagerFlowControl
        extends FlowControl<WaistMassagerProfileExecutorImpl, WaistMassagerDecoder, WaistMassagerDevice, WaistMassagerManager>
        implements WaistMassagerOutsideControl, WaistMassagerFlowCallback {

    /**
     * The anonymous class overrides nothing, so every WaistMassagerEventListener method it gets is
     * a default method that the interface itself supplies.
     */
    private final WaistMassagerEventListener defaultEventListener = new WaistMassagerEventListener() {
    };

    protected WaistMassagerFlowControl(@NonNull Context context,
                                       @NonNull WaistMassagerProfileExecutorImpl bleBasedExecutor,
                                       @NonNull WaistMassagerDecoder decoder,
                                       WaistMassagerDevice targetDevice,
                                       @NonNull Operation operation) {
        super(context, bleBasedExecutor, decoder, targetDevice, operation);
    }

    /**
     * The manager is asked on every call, so a listener set or cleared later applies to the next
     * event. An error is logged each time the fallback is used.
     */
    @Override
    public WaistMassagerEventListener invokeEventListener() {
        WaistMassagerEventListener listener = getDeviceManager().getWaistMassagerEventListener();
        if (listener == null) {
            WaistMassagerLogger.getInstance().logE("waistMassagerEventListener 为 null");
            listener = defaultEventListener;
        }
        return listener;
    }

    /**
     * Always the process-wide singleton, which is the same manager that invokeEventListener reads
     * from.
     */
    @Override
    public WaistMassagerManager getDeviceManager() {
        return WaistMassagerManager.getInstance();
    }

}
