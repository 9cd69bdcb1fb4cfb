/*
 * Completes an overwrite-resistance write. Byte 2 equal to 0x21 gives success and any other value
 * gives OVERWRITE_RESISTANCE_FAIL. Only the task learns the outcome.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

//覆盖阻值
public final class OverwriteResistanceAltAction implements WriteRequestDoneAction {

    @Override
    public final void runOnReceiveData(int[] response, SingleTask task) {
        // Byte 2 is read without a length check, so the reply must hold at least three values.
        if (response[2] == 0x21) {
            task.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            task.acceptResponse(LibUserResponse.OVERWRITE_RESISTANCE_FAIL);
        }
    }
}
