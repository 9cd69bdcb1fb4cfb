/*
 * Provides one static method that returns at once and does nothing.
 */
package app.adservices;

public final class FourthNoOpStub {
    public static void doNothing() {}
}
