package com.yolanda.jsbridgelib.jsbridge;

/**
 * Bridge settings: the name of the object that the injected script puts on window, and debug mode.
 */
public final class JsBridgeConfig {

    /**
     * One setting for the whole process. The protocol is also read on every callback, so changing
     * it later affects bridges that already exist.
     */
    private static final JsBridgeConfig SETTING = new JsBridgeConfig();

    /**
     * This text is injected as window.<protocol> and <protocol>.__invoke, so it must be a valid
     * JavaScript identifier.
     */
    private String protocol = "JsBridge";
    private boolean debug;

    public static JsBridgeConfig getSetting() {
        return SETTING;
    }

    public JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public JsBridgeConfig debugMode(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public boolean isDebug() {
        return debug;
    }
}
