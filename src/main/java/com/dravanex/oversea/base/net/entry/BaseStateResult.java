package com.dravanex.oversea.base.net.entry;

import java.io.Serializable;

/** A response that carries only its state: code and message (ApiManager.preStateThread checks the code). */
public class BaseStateResult implements Serializable {
    private int code;
    private String msg;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    /**
     * Only code 200 counts as success; other 2xx codes do not.
     */
    public boolean isSuccess() { return code == 200; }
}
