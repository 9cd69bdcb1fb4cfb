/*
 * Models a write task whose completion can depend on both the write finishing and a matching
 * response arriving. The builders are layered. buildWriteRequest sets the basics;
 * buildResponseWriteRequest adds the response key, the expected (index, value) pairs and a
 * timeout; buildRepeatResponseWriteRequest adds a per-attempt timeout and a repeat count. The
 * written and responseMatched flags come from separate calls, onWritten and checkMatchResponse,
 * which may arrive in either order, and whichever call completes the pair invokes
 * checkMatchOrDoneAction. That method fires the callback once, choosing branches by whether
 * expected pairs exist.
 */
package com.dravanex.struct.blecenter.feature.request;

import android.util.Pair;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.DefaultTaskType;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.UUID;

/** write的任务封装实体
*/
public class WriteRequest extends SingleTask {
    /**
     * 实际写入数据
     */
    public int[] data;
    /**
     * 内部key用于数据返回的时候进行内部匹配 指令标记
     * 如spp的uuid cmd等，和mac对应
     */
    public String writeInternalKey;
    /**
     * 响应数据匹配用的key
     */
    public String responseKey;
    /**
     * 可以多个，first 为响应数据下标，second 为该位置的期望值
     * <p>
     * 注意,如果expectedPairs为空或者null,此时表示,该写入没有确认指令,直接进入onFinished状态
     */
    public ArrayList<Pair<Integer, Integer>> expectedPairs = null;
    /**
     * Set only by onWritten; volatile, so a value set on one thread is visible to another thread
     * reading it in checkMatchResponse.
     */
    public volatile boolean written;
    /**
     * Set by checkMatchResponse once a frame passes both the key and pair checks; together with
     * non-empty responseData it makes later frames be ignored.
     */
    public volatile boolean responseMatched;
    /**
     * The first fully matching frame, kept as int[] and handed to runOnReceiveData.
     */
    public int[] responseData;

    /**
     * A supplied taskType is kept as the identity, so several requests can share one identity
     * through TaskType.match; only a null taskType gets a generated id. Null or non-positive gaps
     * clamp to 0.
     */
    public static WriteRequest buildWriteRequest(ModuleTag moduleTag, int[] data, String writeInternalKey, RealExecuteDeal realExecuteDeal,
                                                 WriteRequestDoneAction writeRequestDoneAction,
                                                 TaskType taskType, Long preGap, Long endGap) {
        WriteRequest writeRequest = new WriteRequest();
        writeRequest.moduleTag = moduleTag;
        writeRequest.data = data;
        writeRequest.writeInternalKey = writeInternalKey;
        writeRequest.realExecuteDeal = realExecuteDeal;
        writeRequest.singleTaskDoneAction = writeRequestDoneAction;
        writeRequest.taskType = taskType;
        if (taskType == null) {
            writeRequest.initTaskId();
        }
        writeRequest.preGap =  (preGap == null || preGap <= 0) ? 0 : preGap;
        writeRequest.endGap =  (endGap == null || endGap <= 0) ? 0 : endGap;
        return writeRequest;
    }

    /**
     * The execute timeout defaults to 3000 ms when null or not positive, so 0 gives 3000 and 800
     * stays 800. expectedPairs is stored as given; null or empty makes the task no-wait.
     */
    public static WriteRequest buildResponseWriteRequest(ModuleTag moduleTag, int[] data, String internalKey, String receiveKey,
                                                         ArrayList<Pair<Integer, Integer>> expectedPairs, RealExecuteDeal realExecuteDeal,
                                                         WriteRequestDoneAction writeRequestDoneAction,
                                                         TaskType taskType,
                                                         Long exeTimeOutMs, Long preGap, Long endGap) {

        WriteRequest writeRequest = buildWriteRequest(moduleTag, data, internalKey, realExecuteDeal, writeRequestDoneAction,
                taskType, preGap, endGap);
        writeRequest.responseKey = receiveKey;
        writeRequest.expectedPairs = expectedPairs;
        writeRequest.executeTimeout = (exeTimeOutMs != null && exeTimeOutMs > 0) ? exeTimeOutMs : 3000L;
        return writeRequest;
    }

    /**
     * The per-attempt timeout is defaulted to 500 ms before being passed down, so the 3000 ms
     * default above never applies on this path. maxRepeatCount defaults to 3, so (null, 0) yields
     * 500 ms and 3.
     */
    public static WriteRequest buildRepeatResponseWriteRequest(ModuleTag moduleTag, int[] data, String internalKey, String receiveKey,
                                                               ArrayList<Pair<Integer, Integer>> expectedPairs, RealExecuteDeal realExecuteDeal,
                                                               WriteRequestDoneAction writeRequestDoneAction,
                                                               TaskType taskType, Long eachTimeOut, Integer maxCount, Long preGap, Long endGap) {
        WriteRequest writeRequest = buildResponseWriteRequest(moduleTag, data, internalKey, receiveKey,
                expectedPairs, realExecuteDeal, writeRequestDoneAction, taskType, (eachTimeOut != null && eachTimeOut > 0) ? eachTimeOut : 500L, preGap, endGap);
        writeRequest.maxRepeatCount = (maxCount == null || maxCount <= 0) ? 3 : maxCount;
        return writeRequest;
    }

    /**
     * Guarded by hasCalledSingleTaskDoneAction, so only the first call with a callback present
     * reaches the callback.
     */
    @Override
    public void checkMatchOrDoneAction() {
        if (singleTaskDoneAction != null) {
            appendTaskLog(LogLevel.D,"hasCalledSingleTaskDoneAction " + hasCalledSingleTaskDoneAction + " " + taskType);
            if (hasCalledSingleTaskDoneAction) return;
            hasCalledSingleTaskDoneAction = true;
            LibResponse temp = this.libResponse;
            // No-wait tasks have no response to inspect, so the outcome comes from isSuccess():
            // runOnFinally on success, otherwise runOnError with the raw libResponse.
            if (isNoWait()) {
                if (isSuccess()) {
                    ((WriteRequestDoneAction) singleTaskDoneAction).runOnFinally(this);
                } else {
                    ((WriteRequestDoneAction) singleTaskDoneAction).runOnError(temp, this);
                }
            } else {
                // In the waiting branch a null libResponse with no response data is reported as
                // OUTPUT_INVALID.
                if (temp == null) {
                    if (ConvertUtils.isEmpty(responseData)) {
                        appendTaskLog(LogLevel.E,"checkMatchOrDoneAction 空参数" + taskType);
                        temp = LibCommonResponse.OUTPUT_INVALID;
                    }
                }
                // A libResponse already marked success is also turned into OUTPUT_INVALID. So
                // runOnReceiveData runs only when libResponse is null and data exists. For
                // example, null with data [1,2] reaches runOnReceiveData, while SUCCESS reaches
                // runOnError.
                if (temp != null && temp.isSuccess()) {
                    appendTaskLog(LogLevel.E,"checkMatchOrDoneAction 异常的SUCCESS状态" + taskType);
                    temp = LibCommonResponse.OUTPUT_INVALID;
                }
                // After either runOnError or runOnReceiveData, the waiting branch always ends with
                // runOnFinally.
                if (temp != null) {
                    ((WriteRequestDoneAction) singleTaskDoneAction).runOnError(temp, this);
                } else {
                    ((WriteRequestDoneAction) singleTaskDoneAction).runOnReceiveData(responseData, this);
                }
                ((WriteRequestDoneAction) singleTaskDoneAction).runOnFinally(this);
            }

        }
    }

    /**
     * Checks run in order: empty frame, then log, then empty key list, then an already-matched
     * request, then the key, then the pairs. Any failure returns without touching state.
     */
    public void checkMatchResponse(int[] response, UUID receiveCharacter, ArrayList<String> receiveKeys) {
        if (ConvertUtils.isEmpty(response)) return;
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(receiveCharacter) + "   校验: " + ConvertUtils.int2HexString(response));
        if (ConvertUtils.isEmpty(receiveKeys)) return;
        // Once a frame has matched and been stored, later frames are dropped, so the first
        // matching frame wins.
        if (responseMatched && !ConvertUtils.isEmpty(responseData)) return;
        boolean match = false;
        for (int i = 0; i < receiveKeys.size(); i++) {
            //根据外部特征值来自己设置是不是要返回给数据
            if (receiveKeys.get(i).equals(responseKey)) {
                match = true;
            }
        }
        if (!match) return;
        // Every pair must hold, and the index bound is tested before indexing. With pairs (0,165)
        // and (2,1), the frame [165,7,1] matches, and the frame [165,7] fails on the bound. The
        // Integer value is unboxed, so the comparison is numeric.
        for (int i = 0; i < expectedPairs.size(); i++) {
            match = match && expectedPairs.get(i).first < response.length
                    && expectedPairs.get(i).second == response[expectedPairs.get(i).first];
        }
        if (match) {
            responseMatched = true;
            this.responseData = response;
            // Completes only if onWritten already ran; otherwise onWritten will complete the task
            // when it arrives.
            if (written && responseMatched && !ConvertUtils.isEmpty(responseData)) {
                checkMatchOrDoneAction();
            }
        }
    }

    public int[] getData() {
        return data;
    }

    public String getWriteInternalKey() {
        return this.writeInternalKey;
    }

    /**
     * The id embeds the hex text of the written data rather than a key, giving
     * WriteRequest_<hex>_<millis>.
     */
    @Override
    public void initTaskId() {
        String taskId = getClass().getSimpleName() + "_" +
                ConvertUtils.int2HexString(data) +
                "_" +
                System.currentTimeMillis();
        this.taskType = new DefaultTaskType(taskId);
    }

    /**
     * Both null and an empty list mean no confirming response is awaited.
     */
    public boolean isNoWait() {
        return expectedPairs == null || expectedPairs.isEmpty();
    }

    /**
     * Marks the write as done. The task completes here only when a matching response has already
     * been stored; otherwise the later checkMatchResponse call completes it.
     */
    public void onWritten() {
        appendTaskLog(LogLevel.I,"onWritten   " + taskType);
        written = true;
        if (written && responseMatched && !ConvertUtils.isEmpty(responseData)) {
            checkMatchOrDoneAction();
        }
    }


    /**
     * Legacy: builds through the byte[] builder, then attaches the callback.
     */
    @Deprecated
    public static WriteRequest buildWriteRequest(byte[] data, String writeInternalKey, RealExecuteDeal realExecuteDeal,
                                                 WriteRequestDoneAction singleTaskDoneAction) {
        WriteRequest writeRequest = buildWriteRequest(data, writeInternalKey, realExecuteDeal);
        writeRequest.singleTaskDoneAction = singleTaskDoneAction;
        return writeRequest;
    }

    /**
     * Legacy: the supplied taskType replaces the generated id after construction.
     */
    @Deprecated
    public static WriteRequest buildWriteRequest(byte[] data, TaskType taskType, String internalKey, RealExecuteDeal realExecuteDeal) {
        WriteRequest writeRequest = buildWriteRequest(data, internalKey, realExecuteDeal);
        writeRequest.taskType = taskType;
        return writeRequest;
    }

    /**
     * Legacy base builder: converts the bytes to int[] via byteArrayToIntArray. It assigns no
     * moduleTag, gaps, timeout or callback.
     */
    @Deprecated
    public static WriteRequest buildWriteRequest(byte[] data, String internalKey, RealExecuteDeal realExecuteDeal) {
        WriteRequest writeRequest = new WriteRequest();
        writeRequest.data = ConvertUtils.byteArrayToIntArray(data);
        writeRequest.writeInternalKey = internalKey;
        writeRequest.realExecuteDeal = realExecuteDeal;
        writeRequest.initTaskId();
        return writeRequest;
    }

    @Deprecated
    public static WriteRequest buildResponseWriteRequest(byte[] data, String internalKey, String receiveKey,
                                                         ArrayList<Pair<Integer, Byte>> expectedPairs, RealExecuteDeal realExecuteDeal,
                                                         WriteRequestDoneAction writeRequestDoneAction) {
        WriteRequest writeRequest = buildResponseWriteRequest(data, internalKey, receiveKey, expectedPairs, realExecuteDeal);
        writeRequest.singleTaskDoneAction = writeRequestDoneAction;
        return writeRequest;
    }

    /**
     * Expected bytes are converted with byte2Int so they compare equal to response bytes converted
     * the same way. A default callback is installed that accepts SUCCESS on non-null data and
     * ignores errors; the overloads that take a callback replace it.
     */
    @Deprecated
    public static WriteRequest buildResponseWriteRequest(byte[] data, String internalKey, String receiveKey, ArrayList<Pair<Integer, Byte>> expectedPairs, RealExecuteDeal realExecuteDeal) {
        WriteRequest writeRequest = buildWriteRequest(data, internalKey, realExecuteDeal);
        writeRequest.responseKey = receiveKey;
        ArrayList<Pair<Integer, Integer>> pairs = new ArrayList<>();
        for (int i = 0; i < expectedPairs.size(); i++) {
            pairs.add(new Pair<>(
                    expectedPairs.get(i).first, ConvertUtils.byte2Int(expectedPairs.get(i).second)
            ));
        }
        writeRequest.expectedPairs = pairs;
        writeRequest.singleTaskDoneAction = new WriteRequestDoneAction() {
            @Override
            public void runOnError(LibResponse errorReason, SingleTask singleTask) {

            }

            @Override
            public void runOnReceiveData(int[] response, SingleTask singleTask) {
                if (response != null) {
                    singleTask.acceptResponse(LibCommonResponse.SUCCESS);
                }
            }
        };
        return writeRequest;
    }

    /**
     * Timeout and count are changed only when positive; otherwise the values already on the task
     * are kept. The passed callback replaces the default one.
     */
    @Deprecated
    public static WriteRequest buildRepeatResponseWriteRequest(byte[] data, String internalKey, String receiveKey,
                                                               ArrayList<Pair<Integer, Byte>> expectedPairs, long eachTimeOut, int maxCount,
                                                               RealExecuteDeal realExecuteDeal,
                                                               WriteRequestDoneAction writeRequestDoneAction) {
        WriteRequest writeRequest = buildResponseWriteRequest(data, internalKey, receiveKey, expectedPairs, realExecuteDeal);
        if (eachTimeOut > 0) {
            writeRequest.executeTimeout = eachTimeOut;
        }
        if (maxCount > 0) {
            writeRequest.maxRepeatCount = maxCount;
        }
        writeRequest.singleTaskDoneAction = writeRequestDoneAction;
        return writeRequest;
    }

    /**
     * The supplied taskType overrides the generated id after the request is built.
     */
    @Deprecated
    public static WriteRequest buildResponseWriteRequest(byte[] data, TaskType taskType, String internalKey, String receiveKey, ArrayList<Pair<Integer, Byte>> expectedPairs,
                                                         RealExecuteDeal realExecuteDeal, WriteRequestDoneAction writeRequestDoneAction) {
        WriteRequest writeRequest = buildResponseWriteRequest(data, internalKey, receiveKey, expectedPairs, realExecuteDeal, writeRequestDoneAction);
        writeRequest.taskType = taskType;
        return writeRequest;
    }

    /**
     * The timeout is assigned as given, without the positive check used elsewhere.
     */
    @Deprecated
    public static WriteRequest buildResponseWriteRequest(byte[] data, long timeOut, String internalKey, String receiveKey, ArrayList<Pair<Integer, Byte>> expectedPairs,
                                                         RealExecuteDeal realExecuteDeal, WriteRequestDoneAction writeRequestDoneAction) {
        WriteRequest writeRequest = buildResponseWriteRequest(data, internalKey, receiveKey, expectedPairs, realExecuteDeal, writeRequestDoneAction);
        writeRequest.executeTimeout = timeOut;
        return writeRequest;
    }

    /**
     * Builds through the legacy repeat builder, then replaces the id with the given taskType.
     */
    @Deprecated
    public static WriteRequest buildRepeatResponseWriteRequest(byte[] data, TaskType taskType, String internalKey, String receiveKey,
                                                               ArrayList<Pair<Integer, Byte>> expectedPairs, long eachTimeOut, int maxCount,
                                                               RealExecuteDeal realExecuteDeal,
                                                               WriteRequestDoneAction writeRequestDoneAction){
        WriteRequest writeRequest = buildRepeatResponseWriteRequest(data, internalKey, receiveKey,
                expectedPairs, eachTimeOut, maxCount, realExecuteDeal, writeRequestDoneAction);
        writeRequest.taskType = taskType;
        return writeRequest;
    }

    /**
     * Same checks as the int[] variant, but the bytes are stored converted to int[] so
     * responseData keeps one format.
     */
    @Deprecated
    public void checkMatchResponse(byte[] response, UUID receiveCharacter, ArrayList<String> receiveKeys) {
        if (ConvertUtils.isEmpty(response)) return;
        appendTaskLog(LogLevel.I,"特征值 " + ConvertUtils.uuidClip(receiveCharacter) + "   校验: " + ConvertUtils.bytes2HexString(response));
        if (ConvertUtils.isEmpty(receiveKeys)) return;
        if (responseMatched && !ConvertUtils.isEmpty(responseData)) return;
        boolean match = false;
        for (int i = 0; i < receiveKeys.size(); i++) {
            //根据外部特征值来自己设置是不是要返回给数据
            if (receiveKeys.get(i).equals(responseKey)) {
                match = true;
            }
        }
        if (!match) return;
        for (int i = 0; i < expectedPairs.size(); i++) {
            // Each byte is converted through byte2Int before the comparison, the same way as the
            // expected values.
            match = match && expectedPairs.get(i).second == ConvertUtils.byte2Int(response[expectedPairs.get(i).first]);
        }
        if (match) {
            responseMatched = true;
            this.responseData = ConvertUtils.byteArrayToIntArray(response);
            if (written && responseMatched && !ConvertUtils.isEmpty(responseData)) {
                checkMatchOrDoneAction();
            }
        }
    }
}
