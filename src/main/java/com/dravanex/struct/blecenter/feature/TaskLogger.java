/*
 * Formats a task's log entries into one framed text block and passes it to the external log
 * listeners. It copies the entry list and each entry under their monitors, then writes a line per
 * entry. Entries with fewer than three elements are written raw. The general listener receives
 * every block; the wrist listener receives only blocks for the WRIST and CENTER modules.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;

import java.util.ArrayList;
import java.util.Arrays;

public final class TaskLogger {
    /**
     * 工具类，不可实例化
     */
    public TaskLogger() {
        // throw null raises a NullPointerException, so any attempt to create an instance fails.
        throw null;
    }

    /**
     * 拼接task日志并回调给外部日志监听
     */
    public static void logToOutside(ArrayList<ArrayList<String>> logOfTaskQueue, ModuleTag moduleTag) {
        // 2048 is only the starting capacity; the builder grows for longer logs.
        final StringBuilder tmp = new StringBuilder(2048);
        tmp.append(" \n \n|| =========================================================================================================START=========================================================================================================\n");
        tmp.append("|| 包含Task的日志为上个蓝牙交互任务的完整流程记录，仅仅是日志打印，不意味着重新执行一次相同蓝牙操作操作\n||\n");

        ArrayList<ArrayList<String>> clonedLogOfTaskQueue;

        // The copy is made while holding the list's monitor and the loop walks the copy. This only
        // guards against writers that lock the same list.
        synchronized (logOfTaskQueue) {
            clonedLogOfTaskQueue = new ArrayList<>(logOfTaskQueue);
        }
        for (ArrayList<String> logItem : clonedLogOfTaskQueue) {
            // Null entries are skipped without leaving a line.
            if (logItem == null) {
                continue;
            }
            String[] logArr;
            synchronized (logItem) {
                logArr = logItem.toArray(new String[0]);
            }
            // An entry lacking time, level and tag is written whole through Arrays.toString
            // instead of being formatted.
            if (logArr.length < 3) {
                tmp.append("|| [Invalid Log Element: ").append(Arrays.toString(logArr)).append("]\n");
                continue;
            }
            // An entry [t, D, tag, Task, msg] becomes "|| t D <fixed label> tag Task msg". The
            // constant label goes between the level and the module tag.
            tmp.append("|| ").append(logArr[0]).append(" ").append(logArr[1]).append(" ").append("QN-BLE").append(" ").append(logArr[2]);
            for (int i = 3; i < logArr.length; i++) {
                tmp.append(" ").append(logArr[i]);
            }
            tmp.append("\n");
        }
        tmp.append("||\n|| 包含Task的日志为上个蓝牙交互任务的完整流程记录，仅仅是日志打印，不意味着重新执行一次相同蓝牙操作操作\n");
        tmp.append("|| ==========================================================================================================END==========================================================================================================\n \n \n");
        String log = tmp.toString();
        // The general listener, when set, receives every block.
        LibLogListener libLogListener = BleOperator.getLibLogListener();
        if (libLogListener != null) {
            libLogListener.onLog(log);
        }
        // Task.moduleTag defaults to CENTER, so a task that never sets a module also reaches the
        // wrist listener. Putting the constant first means a null tag simply fails the check.
        if (ModuleTag.WRIST.equals(moduleTag) || ModuleTag.CENTER.equals(moduleTag)) {
            LibLogListener wristLogListener = BleOperator.getWristLogListener();
            if (wristLogListener != null) {
                wristLogListener.onLog(log);
            }
        }

    }
}
