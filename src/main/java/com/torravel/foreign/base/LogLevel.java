package com.torravel.foreign.base;

/** How much TF logs: messages below the set level are dropped (LogUtils.setLevel). */
public enum LogLevel {
    /**
     * Ordered from most to least verbose. NONE sits above ERROR, so it drops every message.
     */
    VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
}
