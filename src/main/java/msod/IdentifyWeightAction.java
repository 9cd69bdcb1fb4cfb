package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

/**
 * Handles the scale's reply to an identify-weight write. Errors are forwarded unchanged to the
 * event listener on the main handler. A reply settles the task from its third element and then
 * reports the same result, with the profile's device, to the listener.
 */
public final class IdentifyWeightAction implements WriteRequestDoneAction {
    public final MajorScaleProfile pair;

    public IdentifyWeightAction(MajorScaleProfile pair) {
        this.pair = pair;
    }

    @Override
    public void runOnError(LibResponse response, SingleTask used) {
        BleOperator.postMainHandler(() -> pair.getEventListener().onIdentifyWeightResult(response, (MajorScaleDevice) pair.mDevice));
    }

    @Override
    public void runOnReceiveData(int[] intArray, SingleTask used) {
        // Only the exact value 0x1 means success; for example 0x0 or 0x2 both give
        // IDENTIFY_USER_WEIGHT_FAIL.
        LibResponse result = intArray[2] == 0x1 ? LibCommonResponse.SUCCESS : LibUserResponse.IDENTIFY_USER_WEIGHT_FAIL;
        used.acceptResponse(result);
        BleOperator.postMainHandler(() -> pair.getEventListener().onIdentifyWeightResult(result, (MajorScaleDevice) pair.mDevice));
    }
}
