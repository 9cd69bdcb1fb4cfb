/*
 * Wraps a read operation as a task that waits for incoming data tagged with its internal key, then
 * reports either that data or an error. Each incoming frame goes to checkMatchResponse, which logs
 * it and stores it as int[] when any of the receive keys equals internalKey. It then calls
 * checkMatchOrDoneAction, which fires the callback once. That call uses runOnReceiveData when the
 * stored libResponse is null or successful, and runOnError otherwise.
 */
package com.dravanex.struct.blecenter.feature.request;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.DefaultTaskType;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.ReadRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.UUID;

/** read的任务封装实体
*/
public class ReadRequest extends SingleTask {
    /**
     * 内部key用于数据返回的时候进行内部匹配 指令标记
     * 如spp的uuid cmd等，和mac对应
     */
    public String internalKey;
    /**
     * 返回数据 这里需要转换成int[] byteArrayToIntArray 方便后续兼容不同的数据长度
     */
    public int[] responseData;

    /**
     * The done action is set before initTaskId here; the order does not affect the id, which uses
     * only class name, key and time. Gaps below 1 or null clamp to 0.
     */
    public static ReadRequest buildReadRequest(ModuleTag moduleTag, String internalKey, RealExecuteDeal realExecuteDeal,
                                               ReadRequestDoneAction readRequestDoneAction, Long preGap, Long endGap) {
        ReadRequest readRequest = new ReadRequest();
        readRequest.moduleTag = moduleTag;
        readRequest.internalKey = internalKey;
        readRequest.realExecuteDeal = realExecuteDeal;
        readRequest.singleTaskDoneAction = readRequestDoneAction;
        readRequest.initTaskId();
        readRequest.preGap =  (preGap == null || preGap <= 0) ? 0 : preGap;
        readRequest.endGap =  (endGap == null || endGap <= 0) ? 0 : endGap;
        return readRequest;
    }

    /**
     * Legacy builder: moduleTag and the gaps are left unassigned.
     */
    @Deprecated
    public static ReadRequest buildReadRequest(String internalKey, RealExecuteDeal realExecuteDeal, ReadRequestDoneAction readRequestDoneAction) {
        ReadRequest readRequest = new ReadRequest();
        readRequest.internalKey = internalKey;
        readRequest.realExecuteDeal = realExecuteDeal;
        readRequest.singleTaskDoneAction = readRequestDoneAction;
        readRequest.initTaskId();
        return readRequest;
    }

    /**
     * A null libResponse counts as success, so if the task ends before any frame matched,
     * runOnReceiveData receives a null responseData.
     */
    @Override
    public void checkMatchOrDoneAction() {
        if (singleTaskDoneAction != null) {
            if (hasCalledSingleTaskDoneAction) return;
            hasCalledSingleTaskDoneAction = true;
            LibResponse libResponse = this.libResponse;
            if (libResponse == null || libResponse.isSuccess()) {
                ((ReadRequestDoneAction) singleTaskDoneAction).runOnReceiveData(responseData, this);
            } else {
                ((ReadRequestDoneAction) singleTaskDoneAction).runOnError(libResponse, this);
            }
        }
    }

    /**
     * Same flow as the int[] variant, except the logged hex comes from the raw bytes and the
     * stored data is converted to int[] first.
     */
    @Deprecated
    public void checkMatchResponse(byte[] element, UUID receiveCharacter, ArrayList<String> receiveKeys) {
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(receiveCharacter) + "   校验: " + ConvertUtils.bytes2HexString(element));
        if (ConvertUtils.isEmpty(receiveKeys)) {
            appendTaskLog(LogLevel.I, "receiveKeys为空");
            return;
        }
        // The loop does not stop at the first hit; any single equal key is enough to set match.
        boolean match = false;
        for (int i = 0; i < receiveKeys.size(); i++) {
            //根据外部特征值来自己设置是不是要返回给数据
            if (receiveKeys.get(i).equals(internalKey)) {
                match = true;
            }
        }
        if (match && singleTaskDoneAction != null) {
            this.responseData = ConvertUtils.byteArrayToIntArray(element);
            checkMatchOrDoneAction();
        }
    }

    /**
     * Every frame is logged before filtering; a null or empty key list ends the check. A matching
     * frame is stored only when a callback exists.
     */
    public void checkMatchResponse(int[] element, UUID receiveCharacter, ArrayList<String> receiveKeys) {
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(receiveCharacter) + "   校验: " + ConvertUtils.int2HexString(element));
        if (ConvertUtils.isEmpty(receiveKeys)) {
            appendTaskLog(LogLevel.I, "receiveKeys为空");
            return;
        }
        boolean match = false;
        for (int i = 0; i < receiveKeys.size(); i++) {
            //根据外部特征值来自己设置是不是要返回给数据
            if (receiveKeys.get(i).equals(internalKey)) {
                match = true;
            }
        }
        // Later matching frames still overwrite responseData, but the one-shot flag in
        // checkMatchOrDoneAction keeps the callback from firing a second time.
        if (match && singleTaskDoneAction != null) {
            this.responseData = element;
            checkMatchOrDoneAction();
        }
    }

    public String getInternalKey() {
        return this.internalKey;
    }

    /**
     * The id has the form ReadRequest_<key>_<millis>, e.g. ReadRequest_ab_1000 for key ab at 1000
     * ms.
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
