/*
 * Deprecated holder pairing a LibResponse with an optional payload of type T; both fields are
 * public and also readable through getters.
 */
package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.exception.LibResponse;

@Deprecated
public class ResponseData<T> {
    public LibResponse response;

    public T data;

    public ResponseData(LibResponse response, T data) {
        this.response = response;
        this.data = data;
    }

    public LibResponse getLibResponse() {
        return response;
    }

    public T getData() {
        return data;
    }
}
