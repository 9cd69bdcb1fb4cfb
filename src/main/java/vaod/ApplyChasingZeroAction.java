/*
 * Handles the scale's reply to an apply-chasing-zero write. Byte 2 equal to 1 marks success. On
 * devices that support phone control of the strip light, bit 1 of byte 3 must also be set. The
 * chosen response goes to the task first and is then posted to the event listener on the main
 * thread. A transport error skips the task and only forwards the library's response to the same
 * callback.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.sellelor.model.SelleLorDevice;

public final class ApplyChasingZeroAction implements WriteRequestDoneAction {
    //region field
    public final vainternal.SelleLorFlowControl owner;
    //endregion

    //region constructor
    public ApplyChasingZeroAction(vainternal.SelleLorFlowControl owner) {
        this.owner = owner;
    }
    //endregion

    //region override method
    @Override
    public final void runOnReceiveData(int[] response, SingleTask task) {
        // Example: a reply with byte 2 equal to 0 fails at once, so byte 3 is never read even on
        // strip-light devices.
        boolean success = response[2] == 1;

        LibResponse r;
        if (((SelleLorDevice) owner.mDevice).isSupportSwitchStripLight()) {
            //手机控制中心灯带
            if (success) {
                //开启或关闭成功
                success = ConvertUtils.getBit(response[3], 1) == 1;
            }

            if (success) {
                r = LibCommonResponse.SUCCESS;
            } else {
                r = LibProtocolResponse.APPLY_CHASING_ZERO_FAIL;
            }
        } else {
            //不支持手机控制中心灯带
            if (success) {
                r = LibCommonResponse.SUCCESS;
            } else {
                r = LibProtocolResponse.APPLY_CHASING_ZERO_FAIL;
            }
        }

        // The task receives the response synchronously here, while the listener call is only
        // queued to the main handler.
        task.acceptResponse(r);
        final LibResponse finalResponse = r;
        BleOperator.postMainHandler(() ->
                owner.getEventListener().onApplyChasingZeroResult(finalResponse,
                        (SelleLorDevice) owner.mDevice));
    }

    @Override
    public final void runOnError(LibResponse response, SingleTask task) {
        final LibResponse finalResponse = response;
        BleOperator.postMainHandler(() ->
                owner.getEventListener().onApplyChasingZeroResult(finalResponse,
                        (SelleLorDevice) owner.mDevice));
    }
    //endregion
}
