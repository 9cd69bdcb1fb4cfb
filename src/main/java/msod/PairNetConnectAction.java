package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

/**
 * Settles a pair-net connect write from the reply's third element: exactly 0x1 is success, and any
 * other value is PAIR_NET_FAIL_CONNECT_ERROR.
 */
public final class PairNetConnectAction implements WriteRequestDoneAction {

    @Override
    public void runOnReceiveData(int[] response, SingleTask singleTask) {

        if(response[2] == 0x1) {
            singleTask.acceptResponse(LibCommonResponse.SUCCESS);
        }else {
            singleTask.acceptResponse(LibProtocolResponse.PAIR_NET_FAIL_CONNECT_ERROR);
        }
    }
}
