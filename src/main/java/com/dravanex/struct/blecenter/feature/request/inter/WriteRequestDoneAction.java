/*
 * Callback for a finished write task. Int data is converted through ConvertUtils and forwarded to
 * the byte-array overload. The byte-array receive, error and finally hooks default to empty
 * bodies, so an implementer overrides only the ones it needs.
 */
package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

public interface WriteRequestDoneAction extends SingleTaskDoneAction {

    default void runOnReceiveData(int[] originBytes, SingleTask singleTask) {
        runOnReceiveData(ConvertUtils.intArrayToByteArray(originBytes), singleTask);
    }

    default void runOnFinally(SingleTask singleTask) {

    }

    default void runOnError(LibResponse response, SingleTask singleTask) {

    }

    @Deprecated
    default void runOnReceiveData(byte[] originBytes, SingleTask singleTask) {

    }
}
