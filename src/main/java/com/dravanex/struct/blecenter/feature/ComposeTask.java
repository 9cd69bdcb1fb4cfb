/*
 * Runs a list of SingleTasks one after another and reports one combined result. The constructor
 * registers the compose task as an observer of each child. execute starts the first child that is
 * not done, and when a child finishes successfully its notification calls update, which starts the
 * next child. A failed child starts nothing more. isDone is polled and has side effects: it stores
 * the result and runs doneAction once, with the failed child's response or SUCCESS. cancel stops
 * every child and empties the list.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.ComposeTaskDoneAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 组合任务，用于串联任务。
 * 如果子任务有失败的，则此任务就直接按失败返回。
 */
public final class ComposeTask extends Task implements Observer {

    /**
     * Children run in list order. The constructor copies the caller's references into this list,
     * so later changes to the caller's list are not seen here.
     */
    public final ArrayList<SingleTask> subTasks = new ArrayList<>();


    public final ComposeTaskDoneAction doneAction;

    /**
     * Keeps doneAction to one call, even though isDone is polled many times.
     */
    public boolean doneNotified;

    private boolean composeCancelled;

    public ComposeTask(ModuleTag moduleTag, List<? extends SingleTask> composeSubTask, ComposeTaskDoneAction doneAction) {
        this.moduleTag = moduleTag;
        subTasks.addAll(composeSubTask);
        initTaskId();
        for (SingleTask subTask : subTasks) {
            // SingleTask.finish notifies its observers once and then removes them, so each child
            // calls update at most once.
            subTask.addObserver(this);
        }
        this.doneAction = doneAction;
    }


    @Override
    public void cancel() {
        for (SingleTask subTask : subTasks) {
            subTask.cancel();
        }
        // After clearing, the child list is empty; isDone() reports this task as done and isSuccess()
        // reports failure.
        composeCancelled = true;
        subTasks.clear();
        appendTaskLog(LogLevel.E, "此组合任务被取消");
        printTaskLog();
    }

    @Override
    public void execute() {
        // A failed child also counts as done, so calling execute after a failure would skip that
        // child and start the one after it.
        SingleTask todoTask = getFirstUndoneChild();
        if (todoTask != null) {
            //仅在开始第一个子任务时记录
            if (subTasks.indexOf(todoTask) == 0) {
                appendTaskLog(LogLevel.I, "开始执行组合任务: " + taskType);
            }
            todoTask.execute();
        }
    }

    /**
     * Returns null when every child is done, or when the list is empty, as it is after cancel.
     */
    public SingleTask getFirstUndoneChild() {
        for (int i = 0; i < subTasks.size(); i++) {
            if (!subTasks.get(i).isDone()) {
                return subTasks.get(i);
            }
        }
        return null;
    }


    @Override
    public void initTaskId() {
        // The name uses a millisecond timestamp, so two compose tasks created in the same
        // millisecond get the same name.
        String taskName = "ComposeTask" + "_" + System.currentTimeMillis();
        taskType = new DefaultTaskType(taskName);
    }

    @Override
    public boolean isDone() {
        if (composeCancelled) {
            return true;
        }
        // This first pass gives priority to failure: one failed child ends the whole task, even
        // while later children have not run.
        for (SingleTask singleTask : subTasks) {
            if (singleTask.isDone && !singleTask.isSuccess()) {
                libResponse = singleTask.libResponse;
                if (doneAction != null && !doneNotified) {
                    doneNotified = true;
                    printTaskLog();
                    // doneAction receives the failed child's own response, not a combined code.
                    doneAction.run(libResponse);
                }
                return true;
            }
        }
        boolean allDone = true;
        for (SingleTask singleTask : subTasks) {

            // An empty child list counts as all done. A child that failed after the loop above
            // looked at it is not counted here; the next poll reports its failure.
            allDone = allDone && singleTask.isDone() && singleTask.isSuccess();
        }
        // With three children that all finished with SUCCESS, this stores SUCCESS, calls
        // doneAction(SUCCESS) once and returns true.
        if (allDone) {
            libResponse = LibCommonResponse.SUCCESS;
            if (doneAction != null && !doneNotified) {
                doneNotified = true;
                printTaskLog();
                doneAction.run(libResponse);
            }
        }
        return allDone;
    }


    @Override
    public boolean isInExecuting() {
        for (SingleTask singleTask : subTasks) {
            if (singleTask.isInExecuting()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSuccess() {
        if (composeCancelled) {
            return false;
        }
        boolean allSuccess = true;
        for (SingleTask singleTask : subTasks) {
            allSuccess = allSuccess && singleTask.isSuccess();
        }
        return allSuccess;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The casts rely on the observable being a Task and the argument being its LibResponse, as
        // SingleTask.finish passes them.
        Task task = (Task) o;
        LibResponse libResponse = (LibResponse) arg;
        appendTaskLog(LogLevel.D, "收到了子任务" + task.taskType + "的更新");
        appendTaskLog(LogLevel.D, "子任务的结果: " + libResponse);
        // On failure nothing is started. The failure is reported when isDone is next polled.
        if (task.isSuccess()) {//若成功则继续执行，失败则什么都不做
            execute();
        }
    }
}
