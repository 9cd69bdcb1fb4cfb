/*
 * Stand-in for Firebase Performance's Trace (see FirebasePerformance): a named span with
 * attributes; stop() logs its name, duration and attributes.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMs < 0) return;
        Log.i("FirebasePerformance", "trace " + name + " " + (SystemClock.elapsedRealtime() - startMs)
                + " ms " + attributes);
        startMs = -1;
    }

    public void putAttribute(String attribute, String value) {
        // Unlimited here; Firebase caps a trace at five attributes.
        attributes.put(attribute, value);
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }
}
