package msod;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

/**
 * Reports a pair-net disconnect to the event listener on the main handler: true when any reply
 * arrives, false on error. Neither method settles the task, and the reply's contents are not
 * inspected.
 */
public final class PairNetDisconnectAction implements WriteRequestDoneAction {
    public final MajorScaleProfile pair;

    public PairNetDisconnectAction(MajorScaleProfile pair) {
        this.pair = pair;
    }

    @Override
    public void runOnError(LibResponse libResponse, SingleTask singleTask) {
        BleOperator.postMainHandler(() -> pair.getEventListener().onCtrlBleDisconnect(false, (MajorScaleDevice) pair.mDevice));
    }

    @Override
    public void runOnReceiveData(int[] response, SingleTask singleTask) {
        BleOperator.postMainHandler(() -> pair.getEventListener().onCtrlBleDisconnect(true, (MajorScaleDevice) pair.mDevice));
    }
}
