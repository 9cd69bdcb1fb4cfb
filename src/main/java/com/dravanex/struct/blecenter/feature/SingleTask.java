/*
 * Runs one operation, with a delay before the first run, a timeout, retries and a delay before
 * finishing. execute counts the run and posts runRealExecute on the main handler. That method arms
 * the timeout and calls realExecuteDeal. A failing result is accepted at once; a success means the
 * task waits for acceptResponse or the timeout. Each timeout runs the operation again until the
 * allowed runs are used up, and then TIMEOUT is accepted. acceptResponse keeps only the first
 * result and schedules finish, which marks the task done, calls the subclass hook and notifies
 * observers once.
 */
package com.dravanex.struct.blecenter.feature;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.SingleTaskDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;

/**
 * 单个任务，提供超时重试机制
 */
public abstract class SingleTask extends Task {
    public SingleTaskDoneAction singleTaskDoneAction;

    /**
     * 是否已调用过singleTaskDoneAction
     */
    public volatile boolean hasCalledSingleTaskDoneAction;
    /**
     * 允许重试次数
     */
    public int maxRepeatCount;
    /**
     * 任务是否处于执行过程中
     */
    public volatile boolean inExecuting;
    /**
     * 上次执行的开始时间
     */
    public volatile long executeTimeStamp;
    /**
     * 执行次数
     */
    public volatile int executeCount;
    /**
     * 该任务执行超时时间
     */
    public long executeTimeout = 3000;
    /**
     * 首次执行前的延迟
     */
    public long preGap = 0;
    /**
     * 收到结果后结束任务前的延迟
     */
    public long endGap = 0;

    /**
     * Performs the real operation. A non-success return ends the task at once. A success return
     * means the result will arrive later through acceptResponse. If this is null, only the timeout
     * can end the task.
     */
    public RealExecuteDeal realExecuteDeal;

    /**
     * 此标记标记了任务是否执行完成
     */
    public volatile boolean isDone;

    /**
     * 任务的超时、执行、结果回调
     */
    public final Runnable timeoutAction;
    /**
     * Replaced on each execute after the pending one is removed, so at most one run is waiting at
     * a time.
     */
    public Runnable executeAction;
    /**
     * Holds the pending finish call so that cancel and a later acceptResponse can remove it from
     * the handler.
     */
    public Runnable responseAction;


    public SingleTask() {
        // Stored once because each method reference creates a new object, and removeCallbacks
        // needs the same Runnable instance that was posted.
        timeoutAction = this::onTimeout;
    }

    private void onTimeout() {
        // With maxRepeatCount 2, three runs are allowed. After the third timeout executeCount is
        // 3, which reaches 2 + 1, so TIMEOUT is accepted.
        if (isReachMaxRepeatCount()) {
            acceptResponse(LibCommonResponse.TIMEOUT);
            return;
        }
        execute();
    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    /**
     * @return true 任务已开始执行
     */
    @Override
    public boolean isInExecuting() {
        return inExecuting;
    }

    /**
     * @return true 已经达到此命令最大可执行次数，应该停止了   false 仍可执行
     */
    public boolean isReachMaxRepeatCount() {
        // executeCount already includes the current run. With maxRepeatCount 0 the first timeout
        // ends the task.
        return executeCount >= maxRepeatCount + 1;
    }

    /**
     * 记录任务结果；非超时结果会移除超时回调，之后（存在endGap时延迟）结束任务并通知观察者
     *
     * @param libResponse 执行结果
     */
    public void acceptResponse(@NonNull LibResponse libResponse) {
        // The first result wins. A later result, such as a real answer after a timeout, is only
        // logged. libResponse is not reset between retries.
        if (this.libResponse != null) {
            appendTaskLog(LogLevel.D, "任务已经被调用过acceptResponse! " + taskType + " libResponse: " + libResponse);
            return;
        }
        appendTaskLog(LogLevel.D, "任务执行结果: taskType: " + taskType + " libResponse: " + libResponse);
        this.libResponse = libResponse;
        if (libResponse.match(LibCommonResponse.TIMEOUT)) {
            appendTaskLog(LogLevel.E, "命令超时时间: " + executeTimeout + " " + taskType);
        } else {
            // A TIMEOUT comes from timeoutAction itself, which has already fired, so only other
            // results need to remove the pending timer.
            BleOperator.removeCallbacksMainHandler(timeoutAction);
        }
        long delayToAction = 0;
        if (this.endGap > 0) {
            appendTaskLog(LogLevel.D, "任务结束 存在endGap " + this.endGap);
            delayToAction = this.endGap;
        }
        BleOperator.removeCallbacksMainHandler(responseAction);
        responseAction = () -> finish(libResponse);
        BleOperator.postDelayedMainHandler(responseAction, delayToAction);
    }

    private void finish(LibResponse libResponse) {
        // isDone is set before observers are told, so ComposeTask.update can start the next child
        // and getFirstUndoneChild skips this one.
        isDone = true;
        printTaskLog();
        // The subclass hook runs before any observer is notified.
        checkMatchOrDoneAction();

        //通知观察者任务结果
        setChanged();
        notifyObservers(libResponse);
        // Observers are dropped after this single notification.
        deleteObservers();
    }

    /**
     * 任务是否成功（结果为空或失败时返回false）
     *
     * @return true 成功   false 失败
     */
    @Override
    public boolean isSuccess() {
        // Returns false before any result arrives, and after cancel, because cancel stores no
        // result.
        return (libResponse != null) && libResponse.isSuccess();
    }

    @Override
    public void cancel() {
        appendTaskLog(LogLevel.E, "此任务被取消");
        printTaskLog();
        // cancel sets neither isDone nor libResponse, so a cancelled task still reports not done
        // and not successful.
        realExecuteDeal = null;
        BleOperator.removeCallbacksMainHandler(timeoutAction);
        BleOperator.removeCallbacksMainHandler(executeAction);
        BleOperator.removeCallbacksMainHandler(responseAction);
        deleteObservers();
    }

    @Override
    public void execute() {
        inExecuting = true;
        executeTimeStamp = System.currentTimeMillis();
        executeCount++;
        final long delay;
        appendTaskLog(LogLevel.D, "执行任务: " + taskType);
        // Removing the old timeout before a rerun keeps only one timer alive; runRealExecute arms
        // a fresh one.
        BleOperator.removeCallbacksMainHandler(timeoutAction);
        // preGap applies only before the first run. Retries start at once.
        if (executeCount == 1 && this.preGap > 0) {
            appendTaskLog(LogLevel.D, "任务启动 存在preGap " + this.preGap);
            delay = this.preGap;
        } else {
            delay = 0;
        }
        BleOperator.removeCallbacksMainHandler(executeAction);
        executeAction = this::runRealExecute;
        BleOperator.postDelayedMainHandler(executeAction, delay);
    }

    public abstract void checkMatchOrDoneAction();

    private void runRealExecute() {
        // The timer is armed before realExecute runs, so if that call answers synchronously
        // through acceptResponse, the timer is still removed.
        BleOperator.postDelayedMainHandler(timeoutAction, executeTimeout);
        if (realExecuteDeal != null) {
            //失败结果立即处理，否则等待外部结果或超时
            LibResponse result = realExecuteDeal.realExecute(this);
            // realExecute must not return null. A success return only means the operation started.
            if (!result.isSuccess()) {
                acceptResponse(result);
            }
        }
    }

}
