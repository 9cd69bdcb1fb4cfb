/*
 * Log levels whose description text, such as Level-I, is written into each log line right after
 * the timestamp.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * 日志级别定义
 */
public enum LogLevel {
    D("Level-D"),
    I("Level-I"),
    E("Level-E"),
    ;

    public final String description;

    LogLevel(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
