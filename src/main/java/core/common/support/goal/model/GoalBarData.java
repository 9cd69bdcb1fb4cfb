package core.common.support.goal.model;

/**
 * What the goal bar draws: its frame and level-arrow art, the band's bounds in kg, the level the goal
 * falls at (0 below the band, 1 to 6 inside, 7 above) and the level names.
 */
public class GoalBarData {
    protected int barDrawableRes;
    protected int indicatorDrawableRes;
    /**
     * Empty until filled. selectedIndex -1 means no level yet, outside the 0 to 7 range;
     * scaleTexts is null until set.
     */
    protected float[] values = new float[0];
    protected int selectedIndex = -1;
    protected String[] scaleTexts;

    public int getBarDrawableRes() {
        return barDrawableRes;
    }

    public int getIndicatorDrawableRes() {
        return indicatorDrawableRes;
    }

    public float[] getValues() {
        return values;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String[] getScaleTexts() {
        return scaleTexts;
    }
}
