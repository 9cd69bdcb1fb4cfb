/*
 * Finishing hook for a write request that treats it as successful: the task gets SUCCESS and the
 * flow's profile executor is told interaction is allowed.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class AllowInteractAction implements WriteRequestDoneAction {
    public final SlimScaleFlowControl flowControl;

    public AllowInteractAction(SlimScaleFlowControl flowControl) {
        this.flowControl = flowControl;
    }

    @Override
    public final void runOnFinally(SingleTask task) {
        LibCommonResponse response = LibCommonResponse.SUCCESS;
        task.acceptResponse(response);
        // The shared executor is cast, so a flow whose executor is not a SlimScaleProfileExecutor
        // throws ClassCastException here.
        SlimScaleProfileExecutor profileExecutor = (SlimScaleProfileExecutor) this.flowControl.mProfileExecutor;
        profileExecutor.noticeAllowInteract(response);
    }
}
