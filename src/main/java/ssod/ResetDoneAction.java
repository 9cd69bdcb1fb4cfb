/*
 * Handles the reply to a factory-reset write. The reply's third value decides the result, which
 * settles the pending task and is then posted to the listener's onResetResult on the main thread.
 * Errors reach the same callback without touching the task.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.slimscale.constant.SlimScaleResponse;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;

/**
 * @description：恢复出厂设置执行答复处理
 */
public final class ResetDoneAction implements WriteRequestDoneAction {

    public final SlimScaleFlowControl flowController;

    public ResetDoneAction(SlimScaleFlowControl flowController) {
        this.flowController = flowController;
    }

    @Override
    public void runOnError(LibResponse errorCode, final SingleTask singleRequest) {
        // Posted to the main thread, like the other results.
        BleOperator.postMainHandler(() -> flowController.getEventListener()
                .onResetResult(errorCode, (SlimScaleDevice) flowController.mDevice));
    }

    @Override
    public void runOnReceiveData(int[] data, SingleTask singleRequest) {
        // Only 0x01 at index 2 means success, and anything else maps to RESET_FAIL; the reply must
        // hold at least three values.
        boolean status = (data[2] == 0x01);
        LibResponse result = status ? LibCommonResponse.SUCCESS : SlimScaleResponse.RESET_FAIL;
        singleRequest.acceptResponse(result);
        BleOperator.postMainHandler(() -> flowController.getEventListener().onResetResult(result, (SlimScaleDevice) flowController.mDevice));
    }
}
