/*
 * Reports the result of the visitor-adjust write to the flow controller's event listener on the
 * main handler, on both the error and the reply path.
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
 * @Description: 上传访客校正数据后：任务结束后的操作
 */
public final class AdjustVisitorDataAction implements WriteRequestDoneAction {
    public final vainternal.SelleLorFlowControl flowController;

    /**
     * @param flowController vainternal.SelleLorFlowControl
     */
    public AdjustVisitorDataAction(vainternal.SelleLorFlowControl flowController) {
        this.flowController = flowController;
    }

    @Override
    public void runOnError(LibResponse error, SingleTask task) {
        // Passes the library error through unchanged; no response is accepted on the task here.
        BleOperator.postMainHandler(() -> flowController.getEventListener().onSendVaAdjustVisitorDataResult(error, (SelleLorDevice) flowController.mDevice));
    }

    @Override
    public void runOnReceiveData(int[] receiveData, SingleTask task) {
        //根据回复判断结果
        LibResponse response = receiveData[3] == 1 ? LibCommonResponse.SUCCESS : LibUserResponse.ADJUST_VISITOR_DATA_FAIL;
        // Only receiveData[3] == 1 counts as success, so the reply must have at least four
        // elements. The response is accepted on the task before the listener is posted.
        task.acceptResponse(response);
        BleOperator.postMainHandler(() -> flowController.getEventListener().onSendVaAdjustVisitorDataResult(response, (SelleLorDevice) flowController.mDevice));
    }

}
