package msod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.constant.MajorScaleResponse;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

/**
 * Handles the reply to a screen-sync write that sets which user the screen shows. On error the
 * given response is posted to the listener. On data the third element decides success, the task is
 * settled, and then the same result and the profile's device are posted to the listener on the
 * main handler.
 */
public final class ScreenSyncAction implements WriteRequestDoneAction {
    public final MajorScaleProfile pair;

    public ScreenSyncAction(MajorScaleProfile pair) {
        this.pair = pair;
    }

    @Override
    public void runOnError(LibResponse libResponse, SingleTask used) {
        BleOperator.postMainHandler(() -> pair.getEventListener().onSetScreenSyncUserShow(libResponse, (MajorScaleDevice) pair.mDevice));
    }

    @Override
    public void runOnReceiveData(int[] response, SingleTask used) {
        // Exactly 0x1 is success; any other value yields SET_SCREEN_SYNC_USER_SHOW_FAIL.
        LibResponse success = response[2] == 0x1 ? LibCommonResponse.SUCCESS : MajorScaleResponse.SET_SCREEN_SYNC_USER_SHOW_FAIL;
        used.acceptResponse(success);
        BleOperator.postMainHandler(() -> pair.getEventListener().onSetScreenSyncUserShow(success, (MajorScaleDevice) pair.mDevice));
    }
}
