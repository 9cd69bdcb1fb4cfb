/*
 * Unchecked exception that keeps its message along with an integer error code.
 */
package com.torravel.foreign.domain.base.exception;

public class BizErrorException extends RuntimeException{
    int errorCode;

    public BizErrorException(int code,String msg) {
        super(msg);
        this.errorCode=code;
    }
}
