/*
 * Declares an empty final class that has no fields or methods of its own.
 */
package com.dravanex.base.qnbaselibrary;

public final class BaseLibraryConstants {
}
