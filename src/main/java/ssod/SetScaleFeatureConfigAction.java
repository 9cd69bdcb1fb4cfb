/*
 * Handles the reply to a scale feature-config write. The reply's status byte, or a transport
 * error, becomes one setScaleFeatureConfigResult call on the current event listener, posted
 * through BleOperator.postMainHandler together with the flow's device.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.slimscale.constant.SlimScaleResponse;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;

public final class SetScaleFeatureConfigAction implements WriteRequestDoneAction {
    public final SlimScaleFlowControl flowControl;

    public SetScaleFeatureConfigAction(SlimScaleFlowControl flowControl) {
        this.flowControl = flowControl;
    }

    /**
     * On error the task response is not set here; the failure reaches only the listener.
     */
    @Override
    public final void runOnError(final LibResponse error, SingleTask task) {
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public final void run() {
                flowControl.getEventListener().setScaleFeatureConfigResult(error,
                        (SlimScaleDevice) flowControl.mDevice);
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask task) {
        // data[2] equal to 1 is success; any other value, e.g. 0, maps to
        // SET_SCALE_FEATURE_CONFIG_FAIL. The task receives this response before the listener does.
        final LibResponse error = data[2] == 1 ? LibCommonResponse.SUCCESS : SlimScaleResponse.SET_SCALE_FEATURE_CONFIG_FAIL;
        task.acceptResponse(error);
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public final void run() {
                flowControl.getEventListener().setScaleFeatureConfigResult(error,
                        (SlimScaleDevice) flowControl.mDevice);
            }
        });
    }
}
