/*
 * Accepts SUCCESS on the task when receiveData[2] equals 0x22 and OVERWRITE_RESISTANCE_FAIL
 * otherwise; it posts nothing to a listener.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class ResistanceSecondPartAction implements WriteRequestDoneAction {

    @Override
    public void runOnReceiveData(int[] receiveData, SingleTask task) {
        // A reply shorter than three elements throws here.
        if (receiveData[2] == 0x22){
            task.acceptResponse(LibCommonResponse.SUCCESS);
        }else {
            task.acceptResponse(LibUserResponse.OVERWRITE_RESISTANCE_FAIL);
        }
    }
}
