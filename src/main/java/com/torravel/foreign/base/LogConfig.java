package com.torravel.foreign.base;

/** Where TF's log goes: to the app's log files too (the QN logger's), or to the console only. */
public class LogConfig {

    /** Log lines go to the log files as well. */
    public static final LogConfig DEFAULT = new LogConfig(true);

    /**
     * Final, so a LogConfig can't change where lines go once it is built.
     */
    public final boolean writeToFile;

    public LogConfig(boolean writeToFile) {
        this.writeToFile = writeToFile;
    }
}
