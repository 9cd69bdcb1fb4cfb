package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class UserVisitAckAction implements WriteRequestDoneAction {
    public UserVisitAckAction() {
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Any reply completes the visit acknowledgement as success.
        singleTask.acceptResponse(LibCommonResponse.SUCCESS);
    }
}
