/*
 * Completes the pending write task with a success response whenever a reply frame arrives.
 */
package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class ConfirmAckAction implements WriteRequestDoneAction {
    public ConfirmAckAction() {
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        // The frame's contents are never read, so any reply of any length counts as success.
        singleTask.acceptResponse(LibCommonResponse.SUCCESS);
    }
}
