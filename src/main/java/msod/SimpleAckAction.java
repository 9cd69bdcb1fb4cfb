package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class SimpleAckAction implements WriteRequestDoneAction {
    public SimpleAckAction() {
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        singleTask.acceptResponse(LibCommonResponse.SUCCESS);
    }
}
