/*
 * Handles the reply to a write that either registers the flow controller's current user or records
 * a visit, chosen by mode, and reports to the matching listener method on the main handler. On
 * success it updates the shared scaleUser and calls saveUser before posting.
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
 * @Description: 根据模式，任务结束后的操作：注册用户的动作 / 访客的动作
 */
public final class RegisterOrVisitUserAction implements WriteRequestDoneAction {
    public final vainternal.SelleLorFlowControl flowController;
    /**
     * 1 means register; any other value, including 0, takes the visit path.
     */
    public final int mode;

    /**
     * @param flowController vainternal.SelleLorFlowControl
     * @param mode           1 注册，其他值为访客
     */
    public RegisterOrVisitUserAction(vainternal.SelleLorFlowControl flowController, int mode) {
        this.flowController = flowController;
        this.mode = mode;
    }

    @Override
    public void runOnError(LibResponse error, SingleTask task) {
        if (mode == 1) {
            // scaleUser is read when the posted task runs, not when it is posted.
            BleOperator.postMainHandler(() -> flowController.getEventListener().onRegisterUserResult(error, (SelleLorDevice) flowController.mDevice, flowController.scaleUser));
        } else {
            BleOperator.postMainHandler(() -> flowController.getEventListener().onVisitUserResult(error, (SelleLorDevice) flowController.mDevice, flowController.scaleUser));
        }
    }

    @Override
    public void runOnReceiveData(int[] receiveData, SingleTask task) {
        //根据模式处理回复
        boolean isRegister = (mode == 1);
        // Both paths read success from receiveData[4]; the register path also reads the assigned
        // index from receiveData[3].
        boolean isSuccess = (receiveData[4] == 1);
        if (isRegister) {
            LibResponse response = isSuccess ? LibCommonResponse.SUCCESS : LibUserResponse.REGISTER_USER_FAIL;
            task.acceptResponse(response);

            if (response.isSuccess()) {
                //注册成功，更新index、取消需要注册的标识，保存user
                flowController.scaleUser.setIndex(receiveData[3]);
                flowController.scaleUser.setNeedRegister(false);
                flowController.saveUser();
            }
            BleOperator.postMainHandler(() -> flowController.getEventListener().onRegisterUserResult(response, (SelleLorDevice) flowController.mDevice, flowController.scaleUser));
        } else {
            LibResponse response = isSuccess ? LibCommonResponse.SUCCESS : LibUserResponse.VISIT_USER_FAIL;
            task.acceptResponse(response);

            // A successful visit saves the user without changing its index.
            if (response.isSuccess()) {
                //访客成功，保存user
                flowController.saveUser();
            }
            BleOperator.postMainHandler(() -> flowController.getEventListener().onVisitUserResult(response, (SelleLorDevice) flowController.mDevice, flowController.scaleUser));
        }
    }
}
