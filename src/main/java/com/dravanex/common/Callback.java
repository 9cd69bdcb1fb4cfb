package com.dravanex.common;

/**
 * Hands back the result of an asynchronous scale command.
 */
public interface Callback<T> {

    void accept(T t);
}
