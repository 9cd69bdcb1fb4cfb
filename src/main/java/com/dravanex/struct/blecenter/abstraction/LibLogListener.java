/*
 * Functional callback that receives one log message as a string.
 */
package com.dravanex.struct.blecenter.abstraction;

@FunctionalInterface
public interface LibLogListener {

    void onLog(String log);
}
