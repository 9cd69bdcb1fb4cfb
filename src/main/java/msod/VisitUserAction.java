package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.majorscale.constant.MajorUserAccessStatus;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

/**
 * Handles the reply to a visit-user write. It decodes an access-status byte and a device-side user
 * id, and stores the decoded status on the profile's current user even when the visit fails. It
 * then settles the task and posts the result, user and id to the event listener. On error the
 * listener gets the error with id 0.
 */
public final class VisitUserAction implements WriteRequestDoneAction {
    public final MajorScaleProfile pair;

    public VisitUserAction(MajorScaleProfile pair) {
        this.pair = pair;
    }

    @Override
    public void runOnError(LibResponse response, SingleTask used) {
        BleOperator.postMainHandler(() -> pair.getEventListener().onVisitUserResult(response, (MajorScaleDevice) pair.mDevice, pair.currentUser, 0));
    }

    @Override
    public void runOnReceiveData(int[] intArray, SingleTask used) {
        // Element 6 holds the access-status bit field; element 11 holds the device-side user id.
        int accessStatus = intArray[6];
        // Only bit 0 decides the result: set gives SUCCESS, clear gives VISIT_USER_FAIL.
        boolean visitableStatus = ConvertUtils.getBit(accessStatus, 0) == 1;
        boolean onlyPhone = ConvertUtils.getBit(accessStatus, 1) == 1;
        int deviceUserId = intArray[11];
        MajorUserAccessStatus userAccessStatus = MajorUserAccessStatus.createByByte(accessStatus);
        // Requires currentUser to be non-null; the status is written before the task settles, so
        // listeners see it.
        pair.currentUser.setUserAccessStatus(userAccessStatus);
        LibResponse result = visitableStatus ? LibCommonResponse.SUCCESS : LibUserResponse.VISIT_USER_FAIL;
        used.acceptResponse(result);
        BleOperator.postMainHandler(() -> pair.getEventListener().onVisitUserResult(result, (MajorScaleDevice) pair.mDevice, pair.currentUser, deviceUserId));
    }
}
