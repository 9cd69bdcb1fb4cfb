package common.library.core.view.activity.marker;

/** Marks a screen that is shown over another one (a coach-mark overlay), not a page of its own. */
public interface OverlayScreen {
}
