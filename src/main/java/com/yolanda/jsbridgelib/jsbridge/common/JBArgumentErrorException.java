package com.yolanda.jsbridgelib.jsbridge.common;

/**
 * Unchecked, so bridge argument errors need no throws clause at call sites.
 */
public class JBArgumentErrorException extends RuntimeException {

    /**
     * Constructs a new {@code JBArgumentErrorException} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public JBArgumentErrorException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only the detail message is returned, without the class name, so it can be shown as is.
     */
    @Override
    public String toString(){
        return getMessage();
    }
}
