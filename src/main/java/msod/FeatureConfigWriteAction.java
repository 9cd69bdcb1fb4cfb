/*
 * Handles the device's reply to a feature-configuration write. It turns each per-setting result
 * value into a flag on a MajorScaleFeatureConfigState. It completes the task with success whatever
 * those flags hold. It tells the profile's event listener, on the main handler, unless the task
 * type is AUTO_SET_SCALE_CONFIG, and also reports errors to that listener.
 */
package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.constant.MajorTaskType;
import com.dravanex.struct.majorscale.constant.Switch;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfigState;

public final class FeatureConfigWriteAction implements WriteRequestDoneAction {
    public final MajorScaleProfile profile;
    public final MajorTaskType taskType;

    public FeatureConfigWriteAction(MajorScaleProfile majorScaleProfile, MajorTaskType majorTaskType) {
        this.profile = majorScaleProfile;
        this.taskType = majorTaskType;
    }

    @Override
    public final void runOnError(final LibResponse libResponse, SingleTask singleTask) {
        BleOperator.postMainHandler(new Runnable() {
            @Override
            public void run() {
                // Errors pass a newly built state object on which this code calls no setter.
                profile.getEventListener().setScaleFeatureConfigResult(libResponse, (MajorScaleDevice) profile.mDevice, new MajorScaleFeatureConfigState());
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        final MajorScaleFeatureConfigState majorScaleFeatureConfigState = new MajorScaleFeatureConfigState();
        // Frame values 2 through 7 each stand for one setting, and only a value of exactly 1 calls
        // the matching setter. Zero or any other value leaves that field as the new object had it.
        if (data[2] == 1) {
            majorScaleFeatureConfigState.setPasswordSwitchResult(true);
        }
        if (data[3] == 1) {
            majorScaleFeatureConfigState.setPasswordResult(true);
        }
        if (data[4] == 1) {
            majorScaleFeatureConfigState.setLanguageResult(true);
        }
        if (data[5] == 1) {
            majorScaleFeatureConfigState.setUnitResult(true);
        }
        if (data[6] == 1) {
            majorScaleFeatureConfigState.setVolumeResult(true);
        }
        if (data[7] == 1) {
            majorScaleFeatureConfigState.setLengthUnitResult(true);
        }
        // The teenager-mode value at index 8 is read only when the frame holds ten or more values.
        if (data.length > 9) {
            majorScaleFeatureConfigState.setTeenagerModeSwitchResult(Switch.createByByte(data[8]));
        }
        // An automatic config write only completes the task, and the parsed state is dropped
        // without reaching the listener.
        if (this.taskType.match(MajorTaskType.AUTO_SET_SCALE_CONFIG)) {
            singleTask.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            // The task's success here does not depend on the per-setting flags, which the listener
            // must inspect itself.
            final LibResponse libResponse = LibCommonResponse.SUCCESS;
            singleTask.acceptResponse(libResponse);
            BleOperator.postMainHandler(new Runnable() {
                @Override
                public void run() {
                    profile.getEventListener().setScaleFeatureConfigResult(libResponse, (MajorScaleDevice) profile.mDevice, majorScaleFeatureConfigState);
                }
            });
        }
    }
}
