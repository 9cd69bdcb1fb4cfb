package shared.lib.core.report.model;

import core.common.support.goal.model.GoalBarData;

/** One indicator of a measurement report (its name, level-bar art, boundaries, level), drawn by the goal bar. */
public class ReportItem extends GoalBarData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes barDrawableRes, while setBarRes and getBarRes use indicatorDrawableRes. "Bar" in
     * these names means the indicator art.
     */
    public void setBackgroundRes(int res) {
        barDrawableRes = res;
    }

    public int getBarRes() {
        return indicatorDrawableRes;
    }

    public void setBarRes(int res) {
        indicatorDrawableRes = res;
    }

    /**
     * Returns the stored array itself, not a copy, and setBoundaries keeps the caller's array.
     */
    public float[] getBoundaries() {
        return values;
    }

    public void setBoundaries(float[] boundaries) {
        values = boundaries;
    }

    /**
     * The level is stored as the goal bar's selected index.
     */
    public void setLevel(int level) {
        selectedIndex = level;
    }

    public void setLevelLabels(String[] labels) {
        scaleTexts = labels;
    }
}
