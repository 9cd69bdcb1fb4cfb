/*
 * Unchecked exception that wraps a cause, with or without its own detail message.
 */
package com.torravel.foreign.domain.base.exception;

public class MyNetworkException extends RuntimeException {
    public MyNetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MyNetworkException(Throwable e) {
        // With no message given, Java uses the cause's toString as the message.
        super(e);
    }


}
