package com.torravel.foreign.wrist.widget.numprogress;

/** Told when a bar's progress changes: the new progress and the bar's maximum. */
public interface OnProgressBarListener {
    /**
     * Called on every setProgress, with current already clamped to 0..max.
     */
    void onProgressChange(int current, int max);
}
