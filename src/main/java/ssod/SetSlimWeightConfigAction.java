/*
 * Handles the reply to a slim-weight config write. A transport error or the reply's status byte is
 * turned into one onSetSlimWeightConfig call on the current event listener, posted through
 * BleOperator.postMainHandler with the flow's device.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.slimscale.constant.SlimScaleResponse;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;

public final class SetSlimWeightConfigAction implements WriteRequestDoneAction {
    public final SlimScaleFlowControl flowControl;

    public SetSlimWeightConfigAction(SlimScaleFlowControl flowControl) {
        this.flowControl = flowControl;
    }

    /**
     * The error is forwarded as given, and the task response is not set here.
     */
    @Override
    public final void runOnError(final LibResponse error, SingleTask task) {
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public final void run() {
                flowControl.getEventListener().onSetSlimWeightConfig(error,
                        (SlimScaleDevice) flowControl.mDevice);
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask task) {
        // Only a status byte of 1 at data[2] is success; e.g. 0 or 3 give
        // SET_SLIM_WEIGHT_CONFIG_FAIL. The task is answered before the callback is posted.
        final LibResponse error = data[2] == 1 ? LibCommonResponse.SUCCESS : SlimScaleResponse.SET_SLIM_WEIGHT_CONFIG_FAIL;
        task.acceptResponse(error);
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public final void run() {
                flowControl.getEventListener().onSetSlimWeightConfig(error,
                        (SlimScaleDevice) flowControl.mDevice);
            }
        });
    }
}
