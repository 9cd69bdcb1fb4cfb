/*
 * Handles the scale's reply to a delete-user write. The reply's fifth value decides the result,
 * the pending task is settled with it, and the event listener hears it on the main thread.
 * Transport errors skip the task and go straight to the listener.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;

/**
 * @description：删除用户执行答复处理
 */
public final class DeleteUserDoneAction implements WriteRequestDoneAction {
    public final SlimScaleFlowControl flowController;

    public DeleteUserDoneAction(SlimScaleFlowControl flowController) {
        this.flowController = flowController;
    }

    @Override
    public void runOnError(LibResponse errorCode, final SingleTask singleRequest) {
        // The listener gets the raw error code unchanged, with the flow controller's device cast
        // to SlimScaleDevice.
        BleOperator.postMainHandler(() -> {
            flowController.getEventListener()
                    .onDeleteUserResult(errorCode, (SlimScaleDevice) flowController.mDevice);
        });
    }

    @Override
    public void runOnReceiveData(int[] data, SingleTask singleRequest) {
        // Only the value 1 at index 4 counts as deleted, so 0, 2 or any other value gives
        // DELETE_USER_FAIL; the reply must hold at least five values.
        boolean userStatus = (data[4] == 1);
        LibResponse result = userStatus ? LibCommonResponse.SUCCESS : LibUserResponse.DELETE_USER_FAIL;
        singleRequest.acceptResponse(result);
        BleOperator.postMainHandler(() -> {
            flowController.getEventListener()
                    .onDeleteUserResult(result, (SlimScaleDevice) flowController.mDevice);
        });
    }
}
