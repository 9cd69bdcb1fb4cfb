/*
 * Handles the reply to a register-user or visit-user write, chosen by a flag fixed at
 * construction. The reply's fifth value sets the result, and success updates the shared scaleUser
 * and asks the flow controller to select it. The listener callback for the matching kind is then
 * posted to the main thread.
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
 * @description：注册用户/来访用户执行答复处理
 */
public final class RegisterVisitDoneAction implements WriteRequestDoneAction {
    public final SlimScaleFlowControl flowController;
    // 1 注册，否则来访
    public final int registerFlag;

    public RegisterVisitDoneAction(SlimScaleFlowControl flowController, int registerFlag) {
        this.flowController = flowController;
        this.registerFlag = registerFlag;
    }

    @Override
    public void runOnError(LibResponse errorCode, final SingleTask singleRequest) {
        // Errors go to the same listener method the success path would use, so register and visit
        // failures stay apart.
        if (registerFlag == 1) {
            BleOperator.postMainHandler(() -> flowController.getEventListener()
                    .onRegisterUserResult(errorCode, (SlimScaleDevice) flowController.mDevice, flowController.scaleUser));
        } else {
            BleOperator.postMainHandler(() -> flowController.getEventListener()
                    .onVisitUserResult(errorCode, (SlimScaleDevice) flowController.mDevice, flowController.scaleUser));
        }
    }

    @Override
    public void runOnReceiveData(int[] data, SingleTask singleRequest) {
        boolean registerFlg = (registerFlag == 1);
        boolean userStatus = (data[4] == 1);
        // 注册用户逻辑
        if (registerFlg) {
            LibResponse result = userStatus ? LibCommonResponse.SUCCESS : LibUserResponse.REGISTER_USER_FAIL;
            singleRequest.acceptResponse(result);
            // On success the slot number the scale sent at index 3 becomes the user's index before
            // selectUser is called; for example a reply with data[3] = 2 and data[4] = 1 leaves
            // scaleUser at index 2 with needRegister false.
            if (result.isSuccess()) {
                flowController.scaleUser.setIndex(data[3]);
                flowController.scaleUser.setNeedRegister(false);
                flowController.selectUser();
            }
            BleOperator.postMainHandler(() -> {
                flowController.getEventListener()
                        .onRegisterUserResult(result, (SlimScaleDevice) flowController.mDevice, flowController.scaleUser);
            });
            // Returning here keeps a register reply from also being handled as a visit.
            return;
        }
        // 来访用户逻辑
        LibResponse result = userStatus ? LibCommonResponse.SUCCESS : LibUserResponse.VISIT_USER_FAIL;
        singleRequest.acceptResponse(result);
        // A visit leaves the user's index and needRegister unchanged and only selects the user.
        if (result.isSuccess()) {
            flowController.selectUser();
        }
        BleOperator.postMainHandler(() -> {
            flowController.getEventListener()
                    .onVisitUserResult(result, (SlimScaleDevice) flowController.mDevice, flowController.scaleUser);
        });
    }
}
