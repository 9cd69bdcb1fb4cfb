/*
 * Handles the reply to an identify-weight write. A transport error or a received reply each ends
 * in one onIdentifyWeightResult call on the current event listener, posted through
 * BleOperator.postMainHandler along with the flow's device.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;

public final class IdentifyWeightAction implements WriteRequestDoneAction {
    public final SlimScaleFlowControl flowControl;

    public IdentifyWeightAction(SlimScaleFlowControl flowControl) {
        this.flowControl = flowControl;
    }

    /**
     * On error the task response is left untouched here; only the listener hears about the
     * failure.
     */
    @Override
    public final void runOnError(final LibResponse error, SingleTask task) {
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public final void run() {
                flowControl.getEventListener().onIdentifyWeightResult(error,
                        (SlimScaleDevice) flowControl.mDevice);
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask task) {
        // A status byte data[2] equal to 1 means success; any other value, e.g. 0 or 2, yields
        // IDENTIFY_USER_WEIGHT_FAIL.
        final LibResponse error = (data[2] != 1 ? LibUserResponse.IDENTIFY_USER_WEIGHT_FAIL : LibCommonResponse.SUCCESS);
        // The task is answered at once; the listener gets the same response object later, from the
        // posted Runnable.
        task.acceptResponse(error);
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public final void run() {
                flowControl.getEventListener().onIdentifyWeightResult(error,
                        (SlimScaleDevice) flowControl.mDevice);
            }
        });
    }
}
