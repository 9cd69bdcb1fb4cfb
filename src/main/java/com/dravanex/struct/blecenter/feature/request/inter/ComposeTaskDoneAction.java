package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;

/**
 * 组合任务完成后的回调
 */
@FunctionalInterface
public interface ComposeTaskDoneAction {

    /**
     * A single method, so it can be given as a lambda.
     */
    void run(LibResponse response);
}
