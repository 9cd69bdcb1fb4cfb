/*
 * Handles the device's reply to a feature-configuration read. It decodes the reply into a
 * MajorScaleFeatureConfig, completes the task, then reports the config to the profile's event
 * listener on the main handler. On error, the listener gets the error response and a null config.
 */
package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfig;

public final class FeatureConfigReadAction implements WriteRequestDoneAction {
    public final MajorScaleProfile profile;

    public FeatureConfigReadAction(MajorScaleProfile majorScaleProfile) {
        this.profile = majorScaleProfile;
    }

    @Override
    public final void runOnError(final LibResponse libResponse, SingleTask singleTask) {
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public void run() {
                // The config is null here because no reply frame was decoded.
                profile.getEventListener().onGetCurMajorScaleFeatureConfig(libResponse, null, (MajorScaleDevice) profile.mDevice);
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Uses frame values 2 through 8 as seven fields, so the frame must hold at least nine
        // values.
        MajorScaleFeatureConfig config = MajorScaleFeatureConfig.createByBytes(data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        // Only frames with eleven or more values carry the extra division value at index 9.
        if (data.length > 10) {
            config.setScaleDivision1(data[9]);
        }
        final LibResponse libResponse = LibCommonResponse.SUCCESS;
        // The task completes before the listener is called, and the listener runs later on the
        // main handler.
        singleTask.acceptResponse(libResponse);
        final MajorScaleFeatureConfig majorScaleFeatureConfig = config;
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public void run() {
                profile.getEventListener().onGetCurMajorScaleFeatureConfig(libResponse, majorScaleFeatureConfig, (MajorScaleDevice) profile.mDevice);
            }
        });
    }
}
