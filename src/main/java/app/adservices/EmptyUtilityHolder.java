/*
 * Declares an empty final class with no fields or methods.
 */
package app.adservices;

public final class EmptyUtilityHolder {
}
