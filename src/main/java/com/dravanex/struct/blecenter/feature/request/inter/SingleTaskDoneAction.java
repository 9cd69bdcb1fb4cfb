package com.dravanex.struct.blecenter.feature.request.inter;

/**
 * 单个任务完成后的回调，各类请求的回调都继承它
 */
public interface SingleTaskDoneAction {
}
