package msod;

import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;

/**
 * Handles the reply to a device-time sync write, which also decides whether the executor allows
 * further interaction. Success settles the task and notifies the executor with SUCCESS. Failure
 * settles with SYNC_DEVICE_TIME_FAIL, reports it to the listener, and notifies the executor with
 * DEVICE_NOT_ALLOW_INTERACT.
 */
public final class SyncTimeAction implements WriteRequestDoneAction {
    public final MajorScaleProfile pair;

    public SyncTimeAction(MajorScaleProfile pair) {
        this.pair = pair;
    }

    @Override
    public void runOnError(LibResponse response, SingleTask task) {
        // The error path only reports to the listener; it neither settles the task nor notifies
        // the executor.
        BleOperator.postMainHandler(() -> pair.getEventListener().onSyncTimeFail(response, (MajorScaleDevice) pair.mDevice));
    }

    @Override
    public void runOnReceiveData(int[] dataBytes, SingleTask task) {
        // Exactly 0x1 in the third element means the time was accepted; no listener call is made
        // on success.
        if (dataBytes[2] == 0x1) {
            task.acceptResponse(LibCommonResponse.SUCCESS);
            ((MajorScaleProfileExecutor) pair.mProfileExecutor).noticeAllowInteract(LibCommonResponse.SUCCESS);
        } else {
            // The task is settled before the listener post and before the executor is told
            // interaction is not allowed.
            task.acceptResponse(LibProtocolResponse.SYNC_DEVICE_TIME_FAIL);
            BleOperator.postMainHandler(() -> pair.getEventListener().onSyncTimeFail(LibProtocolResponse.SYNC_DEVICE_TIME_FAIL, (MajorScaleDevice) pair.mDevice));
            ((MajorScaleProfileExecutor) pair.mProfileExecutor).noticeAllowInteract(LibBleResponse.DEVICE_NOT_ALLOW_INTERACT);
        }
    }
}
