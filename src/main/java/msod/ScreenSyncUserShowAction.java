/*
 * Handles the device's reply to setting the screen's synced-user display. It maps the result value
 * at index 2 to a response and completes the task with it. It then posts the same response to the
 * profile's event listener on the main handler. Errors reach that listener through the same
 * callback.
 */
package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.constant.MajorScaleResponse;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

public final class ScreenSyncUserShowAction implements WriteRequestDoneAction {
    public final MajorScaleProfile profile;

    public ScreenSyncUserShowAction(MajorScaleProfile majorScaleProfile) {
        this.profile = majorScaleProfile;
    }

    @Override
    public final void runOnError(final LibResponse libResponse, SingleTask singleTask) {
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public void run() {
                profile.getEventListener().onSetScreenSyncUserShow(libResponse, (MajorScaleDevice) profile.mDevice);
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        final LibResponse libResponse;
        // Only a value of exactly 1 means success, and 0 or any other value gives
        // SET_SCREEN_SYNC_USER_SHOW_FAIL.
        if (data[2] == 1) {
            libResponse = LibCommonResponse.SUCCESS;
        } else {
            libResponse = MajorScaleResponse.SET_SCREEN_SYNC_USER_SHOW_FAIL;
        }
        // The task gets the same response the listener will see, before the listener runs.
        singleTask.acceptResponse(libResponse);
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public void run() {
                profile.getEventListener().onSetScreenSyncUserShow(libResponse, (MajorScaleDevice) profile.mDevice);
            }
        });
    }
}
