/*
 * Wraps an enable operation as a one-shot task that reports its outcome once. The builder fills
 * the inherited fields, derives a task id from class name, key and time, and clamps the gaps.
 * checkMatchOrDoneAction then passes the stored response to the callback, or OUTPUT_INVALID when
 * none was set.
 */
package com.dravanex.struct.blecenter.feature.request;

import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.DefaultTaskType;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;

/** enable的任务封装实体
*/
public class EnableRequest extends SingleTask {
    /**
     * 内部key用于数据返回的时候进行内部匹配 指令标记
     * 如spp的uuid cmd等，和mac对应
     */
    public String internalKey;

    /**
     * Null, zero or negative gaps become 0, so preGap -5 gives 0 and 200 stays 200; initTaskId
     * runs after internalKey is assigned because the id embeds the key.
     */
    public static EnableRequest buildEnableRequest(ModuleTag moduleTag, String internalKey, RealExecuteDeal realExecuteDeal,
                                             EnableRequestDoneAction singleTaskDoneAction, Long preGap, Long endGap) {
        EnableRequest enableRequest = new EnableRequest();
        enableRequest.moduleTag = moduleTag;
        enableRequest.internalKey = internalKey;
        enableRequest.realExecuteDeal = realExecuteDeal;
        enableRequest.initTaskId();
        enableRequest.singleTaskDoneAction = singleTaskDoneAction;
        enableRequest.preGap =  (preGap == null || preGap <= 0) ? 0 : preGap;
        enableRequest.endGap =  (endGap == null || endGap <= 0) ? 0 : endGap;
        return enableRequest;
    }

    /**
     * Legacy builder: moduleTag, preGap and endGap are not assigned here and keep whatever values
     * SingleTask starts with.
     */
    @Deprecated
    public static EnableRequest buildEnableRequest(String internalKey, RealExecuteDeal realExecuteDeal, EnableRequestDoneAction singleTaskDoneAction) {
        EnableRequest enableRequest = new EnableRequest();
        enableRequest.internalKey = internalKey;
        enableRequest.realExecuteDeal = realExecuteDeal;
        enableRequest.initTaskId();
        enableRequest.singleTaskDoneAction = singleTaskDoneAction;
        return enableRequest;
    }

    /**
     * With no callback nothing happens and the flag stays false; otherwise the flag makes a second
     * call return without invoking the callback again.
     */
    @Override
    public void checkMatchOrDoneAction() {
        if (singleTaskDoneAction != null) {
            if (hasCalledSingleTaskDoneAction) return;
            hasCalledSingleTaskDoneAction = true;
            LibResponse temp = this.libResponse;
            if (temp == null) {
                temp = LibCommonResponse.OUTPUT_INVALID;
            }
            ((EnableRequestDoneAction) this.singleTaskDoneAction).run(temp, this);
        }
    }

    public String getInternalKey() {
        return this.internalKey;
    }

    /**
     * The id takes the form EnableRequest_<key>_<millis>, e.g. key ab at 1000 ms gives
     * EnableRequest_ab_1000; two requests with the same key built in the same millisecond get
     * equal names, so TaskType.match treats them as the same task.
     */
    @Override
    public void initTaskId() {
        String taskId = getClass().getSimpleName() + "_" +
                internalKey +
                "_" +
                System.currentTimeMillis();
        this.taskType = new DefaultTaskType(taskId);
    }
}
