/*
 * Handles the reply to a unit or config write, shared by two task types. Both read the unit result
 * from data[4] and store the hardware version from data[5] and data[6] into the SlimScaleInfo
 * passed in. AUTO_SET_SCALE_CONFIG only sets the task response and, in the finishing hook, tells
 * the flow the automatic setup is done. SET_SCALE_UNIT also reports the result to the event
 * listener through onSetUnitResult.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.slimscale.constant.SlimScaleLogger;
import com.dravanex.struct.slimscale.constant.SlimTaskType;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleInfo;

public final class ScaleUnitConfigAction implements WriteRequestDoneAction {
    public final SlimScaleFlowControl flowControl;
    public final SlimTaskType taskType;
    public final SlimScaleInfo scaleInfo;

    public ScaleUnitConfigAction(SlimScaleFlowControl flowControl, SlimTaskType taskType, SlimScaleInfo scaleInfo) {
        this.flowControl = flowControl;
        this.taskType = taskType;
        this.scaleInfo = scaleInfo;
    }

    @Override
    public final void runOnError(final LibResponse error, SingleTask task) {
        // Only the manual unit change reports failures to the listener; an automatic config error
        // posts nothing here.
        if (this.taskType.match(SlimTaskType.SET_SCALE_UNIT)) {
            BleOperator.postMainHandler(new Runnable() {
                @Override
                public final void run() {
                    flowControl.getEventListener().onSetUnitResult(error,
                            (SlimScaleDevice) flowControl.mDevice);
                }
            });
        }
    }

    @Override
    public final void runOnFinally(SingleTask task) {
        // Only the automatic config task advances the flow; SET_SCALE_UNIT ends with its listener
        // callback instead.
        if (this.taskType.match(SlimTaskType.AUTO_SET_SCALE_CONFIG)) {
            this.flowControl.onAutoSetConfigFinished();
        }
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask task) {
        int weightUnit = data[4];
        // A unit byte of 1 counts as success; e.g. 0 gives SET_UNIT_FAIL.
        boolean success = weightUnit == 1;
        int hardwareVersion = ConvertUtils.twoByte2Int(data[5], data[6]);
        SlimScaleLogger.getInstance().logD("\u786c\u4ef6\u7248\u672c\u53f7 " + hardwareVersion);
        // The hardware version is stored for every task type and whatever the unit result, before
        // any task response is set.
        this.scaleInfo.setHardwareVersion(hardwareVersion);
        // Any other task type sets no response and posts nothing.
        if (this.taskType.match(SlimTaskType.AUTO_SET_SCALE_CONFIG)) {
            LibResponse libResponse = success ? LibCommonResponse.SUCCESS : LibProtocolResponse.SET_UNIT_FAIL;
            task.acceptResponse(libResponse);
        } else if (this.taskType.match(SlimTaskType.SET_SCALE_UNIT)) {
            final LibResponse error = success ? LibCommonResponse.SUCCESS : LibProtocolResponse.SET_UNIT_FAIL;
            task.acceptResponse(error);
            BleOperator.postMainHandler(new Runnable() {
                @Override
                public final void run() {
                    flowControl.getEventListener().onSetUnitResult(error,
                            (SlimScaleDevice) flowControl.mDevice);
                }
            });
        }
    }
}
