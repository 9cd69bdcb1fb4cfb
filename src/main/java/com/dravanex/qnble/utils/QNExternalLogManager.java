/*
 * Process-wide holder for one external log listener, used by QNBleLogger and QNLogUtils. The
 * nested holder class creates the single instance lazily on the first getInstance call.
 */
package com.dravanex.qnble.utils;

public class QNExternalLogManager {

    public static QNExternalLogManager getInstance() {
        return QNExternalLogManager.SingletonHolder.instance;
    }

    private QNExternalLogListener qnExternalLogListener;

    public QNExternalLogListener getQnExternalLogListener() {
        return qnExternalLogListener;
    }

    /**
     * Passing null stops forwarding.
     */
    public void setQnExternalLogListener(QNExternalLogListener qnExternalLogListener) {
        this.qnExternalLogListener = qnExternalLogListener;
    }

    private QNExternalLogManager() {
    }

    private static class SingletonHolder {
        private static QNExternalLogManager instance = new QNExternalLogManager();
    }
}
