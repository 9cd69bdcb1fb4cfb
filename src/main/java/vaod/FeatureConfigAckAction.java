/*
 * Handles the scale's acknowledgement of a feature-configuration write. Bit 0 of byte 3 signals
 * success. When the device supports phone control of the strip light, bit 1 of the same byte must
 * be set as well. The response completes the task and is then posted to onSetScaleConfigResult on
 * the main thread. Errors skip the task and forward the library response unchanged.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.sellelor.constant.SelleLorResponse;
import com.dravanex.struct.sellelor.model.SelleLorDevice;

public final class FeatureConfigAckAction implements WriteRequestDoneAction {
    //region field
    public final vainternal.SelleLorFlowControl owner;
    //endregion

    //region constructor
    public FeatureConfigAckAction(vainternal.SelleLorFlowControl owner) {
        this.owner = owner;
    }
    //endregion

    //region override method
    @Override
    public final void runOnReceiveData(int[] response, SingleTask task) {
        // Unlike the other acknowledgements here, success is read from a bit of byte 3 rather than
        // from byte 2 equal to 1.
        boolean success = ConvertUtils.getBit(response[3], 0) == 1;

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
                // Either bit clear gives SET_SCALE_FEATURE_CONFIG_FAIL. For example, a strip-light
                // device with bit 0 set and bit 1 clear still fails.
                r = SelleLorResponse.SET_SCALE_FEATURE_CONFIG_FAIL;
            }
        } else {
            //不支持手机控制中心灯带
            if (success) {
                r = LibCommonResponse.SUCCESS;
            } else {
                r = SelleLorResponse.SET_SCALE_FEATURE_CONFIG_FAIL;
            }
        }

        task.acceptResponse(r);
        final LibResponse finalResponse = r;
        BleOperator.postMainHandler(() ->
                owner.getEventListener().onSetScaleConfigResult(finalResponse,
                        (SelleLorDevice) owner.mDevice));
    }

    @Override
    public final void runOnError(LibResponse response, SingleTask task) {
        final LibResponse finalResponse = response;
        BleOperator.postMainHandler(() ->
                owner.getEventListener().onSetScaleConfigResult(finalResponse,
                        (SelleLorDevice) owner.mDevice));
    }
    //endregion
}
