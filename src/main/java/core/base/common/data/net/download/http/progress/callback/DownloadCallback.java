package core.base.common.data.net.download.http.progress.callback;

/** Told how a download goes: its progress (bytes so far, total, done) or its failure. On the main thread. */
public interface DownloadCallback {
    void onError(Throwable e);

    /**
     * When the length is unknown, total equals progress.
     */
    void onProgress(long progress, long total, boolean done);
}
