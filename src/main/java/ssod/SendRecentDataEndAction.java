/*
 * Settles the task for the write that ends a recent-data send, using the reply's third value; no
 * listener is told, and errors leave the task alone.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.slimscale.constant.SlimScaleResponse;

/**
 * @description：发送近期同步数据结束执行答复处理
 */
public final class SendRecentDataEndAction implements WriteRequestDoneAction {
    @Override
    public void runOnError(LibResponse errorCode, final SingleTask singleRequest) {}

    @Override
    public void runOnReceiveData(int[] data, SingleTask signRequest) {
        // Success needs exactly 0x21 at index 2, and other values give the same failure code the
        // start step uses.
        boolean status = (data[2] == 0x21);
        if (status) {
            signRequest.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            signRequest.acceptResponse(SlimScaleResponse.SEND_RECENT_MEASURE_DATA_FAIL);
        }
    }
}
