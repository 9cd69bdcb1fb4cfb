/*
 * Single-method callback that runs one SingleTask and reports the outcome as a LibResponse.
 */
package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;

@FunctionalInterface
public interface RealExecuteDeal {

    LibResponse realExecute(SingleTask singleTask);
}
