/*
 * Declares an empty final class with no fields or methods.
 */
package com.dravanex.base.qnbaselibrary.utils;

public final class EmptyUtilsHolderD {
}
