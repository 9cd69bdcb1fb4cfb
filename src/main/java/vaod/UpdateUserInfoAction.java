/*
 * Handles the scale's reply to a user-info update for the user given at construction. Byte 4 equal
 * to 0x01 means success and any other value gives UPDATE_USERINFO_FAIL. The response completes the
 * task and is then posted, with the same user object, to onUpdateUserInfoWithoutVisitResult on the
 * main thread. Errors forward the library response to that callback without completing the task.
 */
package vaod;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.struct.sellelor.model.SelleLorUser;

public final class UpdateUserInfoAction implements WriteRequestDoneAction {
    //region field
    public final vainternal.SelleLorFlowControl owner;
    /**
     * The user is kept so the callback can tell the listener which user the result belongs to, on
     * success, failure and error.
     */
    public final SelleLorUser user;
    //endregion

    //region constructor
    public UpdateUserInfoAction(vainternal.SelleLorFlowControl owner, SelleLorUser user) {
        this.owner = owner;
        this.user = user;
    }
    //endregion

    //region overwrite method
    @Override
    public final void runOnReceiveData(int[] response, SingleTask task) {
        LibResponse r;
        // Success is read from byte 4, so the reply must hold at least five values.
        if (response[4] == 0x01) {
            r = LibCommonResponse.SUCCESS;
        } else {
            r = LibUserResponse.UPDATE_USERINFO_FAIL;
        }
        task.acceptResponse(r);
        final LibResponse finalResponse = r;
        final SelleLorUser finalUser = user;
        BleOperator.postMainHandler(() -> owner.getEventListener().onUpdateUserInfoWithoutVisitResult(finalResponse,
                (SelleLorDevice) owner.mDevice, finalUser));
    }

    @Override
    public final void runOnError(LibResponse response, SingleTask task) {
        final LibResponse finalResponse = response;
        final SelleLorUser finalUser = user;
        BleOperator.postMainHandler(() -> owner.getEventListener().onUpdateUserInfoWithoutVisitResult(finalResponse,
                (SelleLorDevice) owner.mDevice, finalUser));
    }
    //endregion
}
