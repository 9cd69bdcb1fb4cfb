package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;

/**
 * enable任务完成后的回调
 */
@FunctionalInterface
public interface EnableRequestDoneAction extends SingleTaskDoneAction {

    /**
     * Also receives the finished enable request, so one action can serve several requests.
     */
    void run(LibResponse response, EnableRequest enableRequest);
}
