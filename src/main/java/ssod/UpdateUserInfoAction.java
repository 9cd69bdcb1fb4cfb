/*
 * Handles the reply to a user-info update write for one user. A transport error or the reply's
 * result byte becomes an onUpdateUserInfoWithoutVisitResult call on the current event listener.
 * The call is posted through BleOperator.postMainHandler, with the flow's device and the user
 * given at construction.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleUser;

public final class UpdateUserInfoAction implements WriteRequestDoneAction {
    public final SlimScaleFlowControl flowControl;
    public final SlimScaleUser user;

    public UpdateUserInfoAction(SlimScaleFlowControl flowControl, SlimScaleUser user) {
        this.flowControl = flowControl;
        this.user = user;
    }

    @Override
    public final void runOnError(final LibResponse error, SingleTask task) {
        // Copied to a local final for the anonymous Runnable; both names refer to the same user,
        // because the field is final.
        final SlimScaleUser u = this.user;
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public final void run() {
                flowControl.getEventListener().onUpdateUserInfoWithoutVisitResult(error,
                        (SlimScaleDevice) flowControl.mDevice, u);
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask task) {
        // Unlike the other write actions here, the result sits at data[4]. A value of 1 is
        // success, and anything else, e.g. 0, is UPDATE_USERINFO_FAIL.
        final LibResponse error = data[4] == 1 ? LibCommonResponse.SUCCESS : LibUserResponse.UPDATE_USERINFO_FAIL;
        // The task response is set before posting, and the listener receives this same response
        // along with the user.
        task.acceptResponse(error);
        final SlimScaleUser u = this.user;
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public final void run() {
                flowControl.getEventListener().onUpdateUserInfoWithoutVisitResult(error,
                        (SlimScaleDevice) flowControl.mDevice, u);
            }
        });
    }
}
