package com.dravanex.oversea.base.net.entry;

/** A success result without data, for answers that have nothing to return. */
public class EmptyRespondResult extends BaseRespondResult<Object> {
    /** A new instance each time, so no caller can change what another one returns. */
    public static EmptyRespondResult getInstance() {
        EmptyRespondResult result = new EmptyRespondResult();
        // Marked successful before it is returned, so no caller sees an unset state.
        result.setSuccess();
        return result;
    }
}
