/*
 * Completes a network-pairing result task from the device's reply, using the value at index 2.
 */
package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class PairNetResultAction implements WriteRequestDoneAction {
    public PairNetResultAction() {
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Only a value of exactly 1 counts as success, and every other value maps to
        // PAIR_NET_FAIL_CONNECT_ERROR.
        if (data[2] == 1) {
            singleTask.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            singleTask.acceptResponse(LibProtocolResponse.PAIR_NET_FAIL_CONNECT_ERROR);
        }
    }
}
