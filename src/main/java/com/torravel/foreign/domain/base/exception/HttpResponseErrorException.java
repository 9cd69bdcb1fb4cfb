/*
 * Unchecked exception whose message includes the given server error code.
 */
package com.torravel.foreign.domain.base.exception;

public class HttpResponseErrorException extends RuntimeException {

    public HttpResponseErrorException(int code) {
        super("服务器返回错误码:"+code);
    }
}
