/*
 * Maps the reply to an identify-weight write onto a LibResponse and delivers it to the flow
 * controller's listener on the main handler.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.sellelor.model.SelleLorDevice;

/**
 * @Description: 认体请求任务结束后的操作
 */
public final class IdentifyWeightAction implements WriteRequestDoneAction {
    public final vainternal.SelleLorFlowControl flowController;

    /**
     * @param flowController vainternal.SelleLorFlowControl
     */
    public IdentifyWeightAction(vainternal.SelleLorFlowControl flowController) {
        this.flowController = flowController;
    }

    @Override
    public void runOnError(LibResponse error, SingleTask task) {
        // Error path: the error goes to the listener unchanged.
        BleOperator.postMainHandler(() -> flowController.getEventListener().onIdentifyWeightResult(error, (SelleLorDevice) flowController.mDevice));
    }

    @Override
    public void runOnReceiveData(int[] receiveData, SingleTask task) {
        //根据回复判断结果
        LibResponse response = receiveData[2] == 1 ? LibCommonResponse.SUCCESS : LibUserResponse.IDENTIFY_USER_WEIGHT_FAIL;
        // receiveData[2] == 1 gives SUCCESS, anything else IDENTIFY_USER_WEIGHT_FAIL; a reply
        // shorter than three elements throws. The task takes the response before the listener is
        // told.
        task.acceptResponse(response);
        BleOperator.postMainHandler(() -> flowController.getEventListener().onIdentifyWeightResult(response, (SelleLorDevice) flowController.mDevice));
    }

}
