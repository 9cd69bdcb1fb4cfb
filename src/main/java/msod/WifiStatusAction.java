/*
 * Handles the device's reply to a Wi-Fi status check. It maps the status value at index 2 to a
 * response and completes the task with it. It then reports the same response to the profile's
 * event listener on the main handler. Errors reach that listener through the same callback.
 */
package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

public final class WifiStatusAction implements WriteRequestDoneAction {
    public final MajorScaleProfile profile;

    public WifiStatusAction(MajorScaleProfile majorScaleProfile) {
        this.profile = majorScaleProfile;
    }

    @Override
    public final void runOnError(final LibResponse libResponse, SingleTask singleTask) {
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public void run() {
                profile.getEventListener().onCheckWifiStatus(libResponse, (MajorScaleDevice) profile.mDevice);
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        final LibResponse libResponse;
        int status = data[2];
        // Values 1 and 2 give success, 0 gives WIFI_DISCONNECT and 3 gives SERVER_DISCONNECT. Any
        // other value gives UNKNOWN_ERROR. For example, 3 fails the first two tests and the != 3
        // test, so it reaches the final branch.
        if (status == 1 || status == 2) {
            libResponse = LibCommonResponse.SUCCESS;
        } else if (status == 0) {
            libResponse = LibProtocolResponse.WIFI_DISCONNECT;
        } else if (status != 3) {
            libResponse = LibCommonResponse.UNKNOWN_ERROR;
        } else {
            libResponse = LibProtocolResponse.SERVER_DISCONNECT;
        }
        // The task and the listener receive the same response object.
        singleTask.acceptResponse(libResponse);
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public void run() {
                profile.getEventListener().onCheckWifiStatus(libResponse, (MajorScaleDevice) profile.mDevice);
            }
        });
    }
}
