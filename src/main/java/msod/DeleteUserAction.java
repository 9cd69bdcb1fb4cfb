package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.constant.MajorUserAccessStatus;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

/**
 * Handles the scale's reply to a delete-user write. On error it only forwards the given response
 * to the event listener. On data it decodes a user-access status from the reply, settles the task
 * with SUCCESS or a delete failure, and then posts the listener call to the main handler with that
 * status and the profile's device.
 */
public final class DeleteUserAction implements WriteRequestDoneAction {
    public final MajorScaleProfile pair;

    public DeleteUserAction(MajorScaleProfile pair) {
        this.pair = pair;
    }

    @Override
    public void runOnError(LibResponse response, SingleTask used) {
        // No reply was decoded here, so the status passed to the listener is UNKNOWN.
        BleOperator.postMainHandler(() -> pair.getEventListener().onDeleteUserResult(response,(MajorScaleDevice) pair.mDevice, MajorUserAccessStatus.UNKNOWN));
    }

    @Override
    public void runOnReceiveData(int[] bytes, SingleTask used) {
        // The delete outcome is carried in element 6 of the reply.
        MajorUserAccessStatus deleteResult = MajorUserAccessStatus.createByByte(bytes[6]);
        // Only a decoded SUCCESS status counts; every other status maps to DELETE_USER_FAIL.
        LibResponse result = deleteResult == MajorUserAccessStatus.SUCCESS ? LibCommonResponse.SUCCESS : LibUserResponse.DELETE_USER_FAIL;
        // The task is settled before the callback is posted, so it completes whatever the listener
        // does.
        used.acceptResponse(result);
        BleOperator.postMainHandler(() -> pair.getEventListener().onDeleteUserResult(result, (MajorScaleDevice) pair.mDevice, deleteResult));
    }
}
