/*
 * Completes a request to pull the latest measurement. Byte 2 equal to 0x22 means success and
 * anything else gives SEND_RECENT_MEASURE_DATA_FAIL. Only the task learns the outcome; no listener
 * is called.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.sellelor.constant.SelleLorResponse;

//拉取最新数据
public final class SendRecentMeasureDataAltAction implements WriteRequestDoneAction {

    @Override
    public final void runOnReceiveData(int[] response, SingleTask task) {
        if (response[2] == 0x22) {
            task.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            task.acceptResponse(SelleLorResponse.SEND_RECENT_MEASURE_DATA_FAIL);
        }
    }
}
