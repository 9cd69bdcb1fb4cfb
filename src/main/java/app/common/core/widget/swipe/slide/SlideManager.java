package app.common.core.widget.swipe.slide;

/**
 * Keeps one row of a list slid open at a time and tells the list when a row was slid far enough to
 * offer its action (delete).
 */
public class SlideManager {

    public interface OnSlideNoticeListener {
        void onSlideNotice(SlideItemView v, int noticeType);
    }

    /** The row was slid open. */
    public static final int NOTICE_OPENED = 0;

    private OnSlideNoticeListener noticeListener;
    private SlideItemView opened;

    public void setNoticeListener(OnSlideNoticeListener listener) {
        noticeListener = listener;
    }

    /**
     * Closes any other open row first, so one stays open. Reopening the same row tells the
     * listener again.
     */
    void onOpened(SlideItemView item) {
        if (opened != null && opened != item) opened.close();
        opened = item;
        if (noticeListener != null) noticeListener.onSlideNotice(item, NOTICE_OPENED);
    }

    /**
     * Forgets the row even when none was open.
     */
    public void closeOpenedItem() {
        if (opened != null) opened.close();
        opened = null;
    }
}
