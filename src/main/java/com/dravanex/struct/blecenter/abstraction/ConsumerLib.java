/*
 * Single-method callback that receives one value of type T.
 */
package com.dravanex.struct.blecenter.abstraction;

public interface ConsumerLib<T> {

    void invoke(T t);

}
