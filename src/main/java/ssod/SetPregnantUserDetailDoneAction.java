/*
 * Handles the reply to the write that sets a pregnant user's details. The reply's third value
 * decides the result, the pending task is settled with it, and the listener is called on the main
 * thread. Errors reach the same callback directly.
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
 * @description：设置孕妇用户详情执行答复处理
 */

public final class SetPregnantUserDetailDoneAction implements WriteRequestDoneAction {

    public final SlimScaleFlowControl flowController;

    public SetPregnantUserDetailDoneAction(SlimScaleFlowControl flowController) {
        this.flowController = flowController;
    }

    @Override
    public void runOnError(LibResponse errorCode, final SingleTask singleRequest) {
        // The error path does not call acceptResponse, so it reports only to the listener.
        BleOperator.postMainHandler(() -> {
            flowController.getEventListener()
                    .onSetPregnantUserDetailInfoResult(errorCode, (SlimScaleDevice) flowController.mDevice);
        });
    }

    @Override
    public void runOnReceiveData(int[] data, SingleTask singleRequest) {
        // Only 0x01 at index 2 is success, and any other value gives
        // SET_PREGNANT_USER_DETAIL_INFO_FAIL; unlike the user replies, which read index 4, this
        // one reads index 2.
        boolean status = (data[2] == 0x01);
        LibResponse result = status ? LibCommonResponse.SUCCESS : LibUserResponse.SET_PREGNANT_USER_DETAIL_INFO_FAIL;
        singleRequest.acceptResponse(result);
        BleOperator.postMainHandler(() -> {
            flowController.getEventListener()
                    .onSetPregnantUserDetailInfoResult(result, (SlimScaleDevice) flowController.mDevice);
        });

    }
}
