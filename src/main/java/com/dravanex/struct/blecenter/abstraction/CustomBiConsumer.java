/*
 * Deprecated two-argument callback taking values of types T and U.
 */
package com.dravanex.struct.blecenter.abstraction;

@Deprecated
public interface CustomBiConsumer<T, U> {

    void accept(T t, U u);

}
