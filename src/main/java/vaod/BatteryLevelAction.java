/*
 * Handles a read of the battery level. A single-value reply becomes a battery info object holding
 * only the level, which is logged and posted to the event listener on the main thread. Replies of
 * any other length, or a missing manager instance, are skipped without a callback.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.ReadRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.sellelor.SelleLorManager;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;
import com.dravanex.struct.sellelor.model.VaBatteryInfo;
import com.dravanex.struct.sellelor.model.SelleLorDevice;

//查询电量
public final class BatteryLevelAction implements ReadRequestDoneAction {
    //region field
    public final vainternal.SelleLorFlowControl owner;
    //endregion

    //region constructor
    public BatteryLevelAction(vainternal.SelleLorFlowControl owner) {
        this.owner = owner;
    }
    //endregion

    //region override method
    @Override
    public final void runOnReceiveData(int[] response, SingleTask task) {
        if (response.length == 1) {
            // The manager check only gates the callback; the listener itself comes from the owner.
            if (SelleLorManager.getInstance() != null) {
                final VaBatteryInfo batteryInfo = new VaBatteryInfo();
                batteryInfo.setBatteryLevel(response[0]);
                SelleLorLogger.getInstance().logD("读取到电量信息 " + batteryInfo);
                //此处将直接回调方法，无需等待方法执行完毕
                BleOperator.postMainHandler(() ->
                        owner.getEventListener().onGetBatteryInfo(batteryInfo,
                                (SelleLorDevice) owner.mDevice));
            }
        }
        // The task is completed with success in every case, even when the reply was ignored.
        task.acceptResponse(LibCommonResponse.SUCCESS);
    }
    //endregion
}
