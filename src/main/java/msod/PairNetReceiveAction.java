package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

/**
 * Settles a pair-net receive write. Here only 0x0 in the third element fails; any other value
 * succeeds, so 0x2 is success.
 */
public final class PairNetReceiveAction implements WriteRequestDoneAction {


    @Override
    public void runOnReceiveData(int[] response, SingleTask used) {
        if (response[2] == 0x0) {
            used.acceptResponse(LibProtocolResponse.PAIR_NET_FAIL_RECEIVE_ERROR);
        } else {
            used.acceptResponse(LibCommonResponse.SUCCESS);
        }
    }
}
