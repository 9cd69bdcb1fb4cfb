/*
 * Stand-in for Firebase Performance's URLConnection wrapper (see FirebasePerformance): hands the
 * connection back as is.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return connection;
    }
}
