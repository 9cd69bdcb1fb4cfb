package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

/**
 * Handles the reply to a write that sends user info to the scale. Both paths report to the event
 * listener on the main handler, passing the profile's device and currentUser. currentUser is read
 * when the posted task runs, not when it is posted. A reply is settled from its third element
 * before the callback is posted.
 */
public final class SendScaleUserInfoAction implements WriteRequestDoneAction {
    public final MajorScaleProfile pair;

    public SendScaleUserInfoAction(MajorScaleProfile pair) {
        this.pair = pair;
    }

    @Override
    public void runOnError(LibResponse libResponse, SingleTask used) {
        BleOperator.postMainHandler(() -> pair.getEventListener().onSendScaleUserInfoResult(libResponse, (MajorScaleDevice) pair.mDevice, pair.currentUser));
    }

    @Override
    public void runOnReceiveData(int[] response, SingleTask used) {
        // Exactly 0x1 is success; any other value maps to
        // LibUserResponse.IDENTIFY_USER_WEIGHT_FAIL.
        LibResponse result = response[2] == 0x1 ? LibCommonResponse.SUCCESS : LibUserResponse.IDENTIFY_USER_WEIGHT_FAIL;
        used.acceptResponse(result);
        BleOperator.postMainHandler(() -> pair.getEventListener().onSendScaleUserInfoResult(result, (MajorScaleDevice) pair.mDevice, pair.currentUser));
    }
}
