/*
 * Unchecked exception that carries only a message string.
 */
package com.torravel.foreign.domain.base.exception;

public class UrlInterceptException extends RuntimeException {
    public UrlInterceptException(String message) {
        super(message);
    }
}
