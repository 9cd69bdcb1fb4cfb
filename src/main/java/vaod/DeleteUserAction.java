/*
 * Turns the reply to a delete-user write into a result for the flow controller's event listener,
 * posted on the main handler.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.sellelor.model.SelleLorDevice;

public final class DeleteUserAction implements WriteRequestDoneAction {
    public final vainternal.SelleLorFlowControl flowController;

    public DeleteUserAction(vainternal.SelleLorFlowControl flowController) {
        this.flowController = flowController;
    }

    @Override
    public void runOnError(LibResponse error, SingleTask task) {

        // Errors are forwarded as they are, with the device cast to SelleLorDevice.
        BleOperator.postMainHandler(() -> flowController.getEventListener().onDeleteUserResult(error, (SelleLorDevice) flowController.mDevice));

    }

    @Override
    public void runOnReceiveData(int[] receiveData, SingleTask task) {

        // Success only when receiveData[4] is 1, so the reply needs at least five elements; any
        // other value gives DELETE_USER_FAIL. The task accepts the response before the main-thread
        // post.
        LibResponse response = receiveData[4] == 1 ? LibCommonResponse.SUCCESS : LibUserResponse.DELETE_USER_FAIL;
        task.acceptResponse(response);

        BleOperator.postMainHandler(() -> flowController.getEventListener().onDeleteUserResult(response, (SelleLorDevice) flowController.mDevice));

    }
}
