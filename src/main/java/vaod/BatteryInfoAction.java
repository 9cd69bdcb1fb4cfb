/*
 * Parses a battery report sent by the scale and forwards it to the event listener on the main
 * thread. The reply length picks the format: seven or more values include a voltage, six carry
 * only the level, and anything shorter goes to the owner's invalid-data handling. After the data
 * path, runOnFinally acknowledges the task with success and tells the executor that interaction
 * may resume.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;
import com.dravanex.struct.sellelor.constant.VoltageState;
import com.dravanex.struct.sellelor.model.VaBatteryInfo;
import com.dravanex.struct.sellelor.model.SelleLorDevice;

//上传电量信息
public final class BatteryInfoAction implements WriteRequestDoneAction {
    //region field
    public final vainternal.SelleLorFlowControl owner;
    //endregion

    //region constructor
    public BatteryInfoAction(vainternal.SelleLorFlowControl owner) {
        this.owner = owner;
    }
    //endregion

    //region override method
    @Override
    public final void runOnReceiveData(int[] response, SingleTask task) {
        // Seven or more values carry a voltage in byte 5 in units of 0.1 V, so 37 means 3.7 V, and
        // the state comes from that voltage plus the scale info.
        if (response.length >= 7) {
            VaBatteryInfo batteryInfo = new VaBatteryInfo();
            // Byte 4 holds the battery level in both formats.
            batteryInfo.setBatteryLevel(response[4]);
            batteryInfo.setVoltage(response[5] * 0.1);
            batteryInfo.setVoltageState(VoltageState.createByVoltageCellNum(batteryInfo.getVoltage(),
                    ((SelleLorDevice) owner.mDevice).getSelleLorInfo()));
            SelleLorLogger.getInstance().logD("上传电量信息 " + batteryInfo);

            final VaBatteryInfo finalInfo = batteryInfo;
            BleOperator.postMainHandler(() -> owner.getEventListener().onGetBatteryInfo(finalInfo,
                    (SelleLorDevice) owner.mDevice));
        } else if (response.length == 6) {
            VaBatteryInfo batteryInfo = new VaBatteryInfo();
            batteryInfo.setBatteryLevel(response[4]);
            // Without a voltage byte, the voltage is set to -1.0 and the state is derived from the
            // level alone.
            batteryInfo.setVoltage(-1.0);
            batteryInfo.setVoltageState(VoltageState.createByBatteryLevel(batteryInfo.getBatteryLevel()));
            SelleLorLogger.getInstance().logD("上传电量信息 " + batteryInfo);

            final VaBatteryInfo finalInfo = batteryInfo;
            BleOperator.postMainHandler(() -> owner.getEventListener().onGetBatteryInfo(finalInfo,
                    (SelleLorDevice) owner.mDevice));
        } else {
            // For replies of five values or fewer, no info object is built and no listener call is
            // made.
            owner.handleInvalidBatteryData();
        }
    }

    @Override
    public final void runOnFinally(SingleTask task) {
        // Success is reported whichever branch ran above, including the invalid-data case.
        LibCommonResponse response = LibCommonResponse.SUCCESS;
        task.acceptResponse(response);
        ((vainternal.SelleLorExecutor) owner.mProfileExecutor).noticeAllowInteract(response);
    }
    //endregion
}
