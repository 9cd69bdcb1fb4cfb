/*
 * Handles the device's reply to a user register or visit request, chosen by the mode given at
 * construction. It decodes the access status from index 6 and stores it on the profile's current
 * user. It completes the task with success or a mode-specific failure and updates user fields on
 * success. It then reports to the matching listener callback on the main handler. The profile's
 * currentUser is shared state: both this action and the posted callbacks read and change it.
 */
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

public final class UserAccessAction implements WriteRequestDoneAction {
    public final MajorScaleProfile profile;
    // mode 1 registers the user, any other mode visits it
    public final int mode;

    public UserAccessAction(MajorScaleProfile majorScaleProfile, int i) {
        this.profile = majorScaleProfile;
        this.mode = i;
    }

    /**
     * On error, the matching callback gets the error, the profile's current user and a final value
     * of 0.
     */
    @Override
    public final void runOnError(final LibResponse libResponse, SingleTask singleTask) {
        if (this.mode == 1) {
            BleOperator.postMainHandler(new Runnable() {
                @Override
                public void run() {
                    profile.getEventListener().onRegisterUserResult(libResponse, (MajorScaleDevice) profile.mDevice, profile.currentUser, 0);
                }
            });
        } else {
            BleOperator.postMainHandler(new Runnable() {
                @Override
                public void run() {
                    profile.getEventListener().onVisitUserResult(libResponse, (MajorScaleDevice) profile.mDevice, profile.currentUser, 0);
                }
            });
        }
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        boolean accessSuccess;
        int i = this.mode;
        boolean isRegister = i == 1;
        int statusByte = data[6];
        ConvertUtils.getBit(statusByte, 1);
        // The status is stored on the current user in both modes, even when the access failed.
        final MajorUserAccessStatus status = MajorUserAccessStatus.createByByte(statusByte);
        MajorScaleProfile majorScaleProfile = this.profile;
        majorScaleProfile.currentUser.setUserAccessStatus(status);
        LibResponse libResponse;
        // Success means the decoded status is exactly MajorUserAccessStatus.SUCCESS, and any other
        // status counts as a failure.
        if (status == MajorUserAccessStatus.SUCCESS) {
            accessSuccess = true;
        } else {
            accessSuccess = false;
        }
        // The value at index 11 is passed as the last listener argument in both modes, so a reply
        // frame must hold at least twelve values.
        final int reportedValue = data[11];
        if (isRegister) {
            if (accessSuccess) {
                libResponse = LibCommonResponse.SUCCESS;
            } else {
                libResponse = LibUserResponse.REGISTER_USER_FAIL;
            }
            // The task completes before the user fields change, but the listener runs later on the
            // main handler.
            singleTask.acceptResponse(libResponse);
            if (libResponse.isSuccess()) {
                // A successful register copies the user index from index 3 and marks the user as
                // registered. It also forms the key from indexes 4 and 5 with twoByte2Int.
                this.profile.currentUser.setIndex(data[3]);
                this.profile.currentUser.setNeedRegister(false);
                this.profile.currentUser.setKey(ConvertUtils.twoByte2Int(data[4], data[5]));
            }
            final LibResponse registerResponse = libResponse;
            BleOperator.postMainHandler(new Runnable() {
                @Override
                public void run() {
                    // Reads profile.currentUser when the posted code runs, so the listener sees
                    // whichever user object the profile holds then.
                    profile.getEventListener().onRegisterUserResult(registerResponse, (MajorScaleDevice) profile.mDevice, profile.currentUser, reportedValue);
                }
            });
        } else {
            if (accessSuccess) {
                libResponse = LibCommonResponse.SUCCESS;
            } else {
                libResponse = LibUserResponse.VISIT_USER_FAIL;
            }
            singleTask.acceptResponse(libResponse);
            if (accessSuccess) {
                // A successful visit converts the four values at indexes 7 through 10 with
                // secondBytes2Utc into the user's base weight measure time.
                this.profile.currentUser.setBaseWeightMeasureTime(ConvertUtils.secondBytes2Utc(data[7], data[8], data[9], data[10]));
            }
            final LibResponse visitResponse = libResponse;
            BleOperator.postMainHandler(new Runnable() {
                @Override
                public void run() {
                    profile.getEventListener().onVisitUserResult(visitResponse, (MajorScaleDevice) profile.mDevice, profile.currentUser, reportedValue);
                }
            });
        }
    }
}
