/*
 * Callback for a finished read task. Received data that arrives as ints is converted by
 * ConvertUtils.intArrayToByteArray and forwarded to the byte-array overload. The byte-array
 * receive hook and the error hook both default to doing nothing.
 */
package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

public interface ReadRequestDoneAction extends SingleTaskDoneAction {

    default void runOnReceiveData(int[] originData, SingleTask singleTask) {
        runOnReceiveData(ConvertUtils.intArrayToByteArray(originData), singleTask);
    }

    default void runOnError(LibResponse response, SingleTask singleTask) {

    }

    @Deprecated
    default void runOnReceiveData(byte[] originData, SingleTask singleTask) {

    }
}
