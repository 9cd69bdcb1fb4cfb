package shared.lib.core.common.model;

import com.dravanex.oversea.user.bean.MeasureDataBean;

/** One measurement of a user as the goal screen reads it (a row of the app's measurement table). */
public class MeasuredData {
    /**
     * Every getter reads through to this bean.
     */
    private final MeasureDataBean bean;

    public MeasuredData(MeasureDataBean bean) {
        this.bean = bean;
    }

    /** The weight in kg. */
    public float getWeight() {
        // Narrowed to float. Muscle and BMI are returned as the bean gives them.
        return (float) bean.getWeight();
    }

    public Double getMuscle() {
        return bean.getMuscle();
    }

    public Double getBmi() {
        return bean.getBmi();
    }
}
