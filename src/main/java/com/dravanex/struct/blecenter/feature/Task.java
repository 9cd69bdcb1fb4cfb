/*
 * Serves as the base for every task: it holds its type, its result, its owning module and a
 * per-task log, and extends Observable so that observers can learn the outcome. Subclasses supply
 * execution, cancellation and status. appendTaskLog adds an entry made of time, level, module tag,
 * the word "Task" and the messages. printTaskLog hands the whole log to TaskLogger.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;

/**
 * 任务
 */
public abstract class Task extends Observable {

    /**
     * Set by the subclass in initTaskId, as ComposeTask does from its constructor.
     */
    public TaskType taskType;

    /**
     * 任务结果
     */
    public LibResponse libResponse;

    /**
     * task所属模块
     */
    public ModuleTag moduleTag = ModuleTag.CENTER;


    public TaskType getTaskType() {
        return taskType;
    }

    public LibResponse getLibResponse() {
        return libResponse;
    }

    public ModuleTag getModuleTag() {
        return moduleTag;
    }

    public abstract boolean isSuccess();


    public abstract boolean isDone();


    public abstract boolean isInExecuting();


    public abstract void cancel();


    public abstract void execute();

    public abstract void initTaskId();

    //== 以下部分为task日志实现 ==
    public final ArrayList<ArrayList<String>> taskLog = new ArrayList<>();

    /**
     * TaskLogger reads elements 0, 1 and 2 as time, level and module tag, so this order must be
     * kept. moduleTag is read at append time, so changing it later affects only newer entries.
     */
    public void appendTaskLog(final LogLevel logLevel, final String... msg) {
        //每条日志格式: [时间] [日志级别] [模块标记] [Task] msg

        final ArrayList<String> tmpLog = new ArrayList<String>() {{
            add(QNLogger.getNowFormatTimestamp());
            add(logLevel.getDescription());
            add(moduleTag.tag);
            add("Task");
            Collections.addAll(this, msg);
        }};
        // The log only grows in the shown code; each entry stays until the task itself is dropped.
        taskLog.add(tmpLog);
    }

    public ArrayList<ArrayList<String>> getTaskLog() {
        return taskLog;
    }


    public void printTaskLog() {
        // The full log is sent every time, so calling this twice repeats the earlier entries.
        TaskLogger.logToOutside(taskLog, moduleTag);
    }
}
