/*
 * Handles the scale's acknowledgement of a settings write that several task types share. Each
 * reply first updates shared state: byte 3 switches the decoder between percent and raw weight
 * display, and long replies store the hardware version on the device info. The task type chosen at
 * construction then picks the failure code and which listener callback hears the result.
 * runOnFinally lets the owner continue after the automatic config step.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;
import com.dravanex.struct.sellelor.constant.SelleLorResponse;
import com.dravanex.struct.sellelor.constant.VaTaskType;
import com.dravanex.struct.sellelor.model.SelleLorDevice;

public final class ScaleSettingAckAction implements WriteRequestDoneAction {
    //region field
    public final VaTaskType taskType;
    public final vainternal.SelleLorFlowControl owner;
    //endregion

    //region constructor
    public ScaleSettingAckAction(vainternal.SelleLorFlowControl owner, VaTaskType taskType) {
        this.owner = owner;
        this.taskType = taskType;
    }
    //endregion

    //region override method
    @Override
    public final void runOnReceiveData(int[] response, SingleTask task) {
        // Only 0x01 turns percent display on; any other value switches the decoder back to raw
        // values.
        boolean isPercentShow = response[3] == 0x01;
        SelleLorLogger.getInstance().logD(isPercentShow ? "显示百分比" : "显示原值");
        ((valmevia.SelleLorDecoder) owner.mDecoder).useWeightPercent = isPercentShow;

        // Byte 5 equal to 0x01 is the success flag that every task-type branch below uses.
        boolean result = response[5] == 0x01;

        // Bytes 6 and 7 form the hardware version. Replies shorter than 11 values leave the stored
        // version untouched.
        if (response.length >= 11) {
            int hardwareVer = ConvertUtils.twoByte2Int(response[6], response[7]);
            SelleLorLogger.getInstance().logD("硬件版本号 " + hardwareVer);
            ((SelleLorDevice) owner.mDevice).getSelleLorInfo().setHardwareVersion(hardwareVer);
        }

        // The automatic config step only completes the task, and no listener call is made for it.
        if (taskType.match(VaTaskType.AUTO_SET_SCALE_CONFIG)) {
            LibResponse r = result ? LibCommonResponse.SUCCESS : LibProtocolResponse.SET_UNIT_FAIL;
            task.acceptResponse(r);
        } else if (taskType.match(VaTaskType.SET_SCALE_UNIT)) {
            LibResponse r = result ? LibCommonResponse.SUCCESS : LibProtocolResponse.SET_UNIT_FAIL;
            task.acceptResponse(r);

            final LibResponse finalResponse = r;
            BleOperator.postMainHandler(() ->
                    owner.getEventListener().onSetUnitResult(finalResponse,
                            (SelleLorDevice) owner.mDevice));
        } else if (taskType.match(VaTaskType.SET_MEASURE_FAT_CONTROL)) {
            // Fat-measurement mode uses its own failure code but otherwise mirrors the unit
            // branch.
            LibResponse r = result ? LibCommonResponse.SUCCESS : SelleLorResponse.SET_MEASURE_FAT_MODE_FAIL;
            task.acceptResponse(r);

            final LibResponse finalResponse = r;
            BleOperator.postMainHandler(() ->
                    owner.getEventListener().onSetMeasureFatModeResult(finalResponse,
                            (SelleLorDevice) owner.mDevice));
        } else if (taskType.match(VaTaskType.SET_HOLD_BABY_MODE)) {
            LibResponse r = result ? LibCommonResponse.SUCCESS : SelleLorResponse.SET_HOLD_BABY_MODE_FAIL;
            task.acceptResponse(r);

            final LibResponse finalResponse = r;
            BleOperator.postMainHandler(() ->
                    owner.getEventListener().onSetMeasureFatModeResult(finalResponse,
                            (SelleLorDevice) owner.mDevice));
        }
    }

    @Override
    public final void runOnError(LibResponse response, SingleTask task) {
        // Errors reach a listener only for the unit and fat-measurement task types, and the task
        // is not given a response here.
        if (taskType.match(VaTaskType.SET_SCALE_UNIT)) {
            final LibResponse finalResponse = response;
            BleOperator.postMainHandler(() ->
                    owner.getEventListener().onSetUnitResult(finalResponse,
                            (SelleLorDevice) owner.mDevice));
        } else if (taskType.match(VaTaskType.SET_MEASURE_FAT_CONTROL)) {
            final LibResponse finalResponse = response;
            BleOperator.postMainHandler(() ->
                    owner.getEventListener().onSetMeasureFatModeResult(finalResponse,
                            (SelleLorDevice) owner.mDevice));
        }
    }

    @Override
    public final void runOnFinally(SingleTask task) {
        // Only the automatic config type hands control back to the owner here.
        if (taskType.match(VaTaskType.AUTO_SET_SCALE_CONFIG)) {
            owner.afterAutoSetScaleConfig();
        }
    }
    //endregion
}
