package com.dravanex.scale.model;

/**
 * Measurement quality (MQI) of an eight-electrode measurement.
 * Stand-in: the maker's measurement-quality algorithm is not in the project (like the body-composition
 * library behind BleScaleData), so calcSpecialtyMqi only keeps the stored distance and finds no
 * abnormal limb; the caller then leaves the measurement as it is.
 */
public class QnMqiCalc {
    /** Limb error bits: 4 and 8 upper limbs, 0x10 and 0x20 lower limbs. */
    public long reason_mask;
    public double mqi;
    /** 1 when the measurement is judged abnormal. */
    public int is_abnormal;
    public double distance;

    /**
     * Every call keeps maDistance and leaves reason_mask, mqi and is_abnormal at 0, whatever the
     * height, BMI and resistances. A result read before the first call is also 0.
     */
    public void calcSpecialtyMqi(double maDistance, int height, double bmi,
                                 double resistanceRH20, double resistanceLH20, double resistanceT20,
                                 double resistanceRF20, double resistanceLF20, double resistanceRH100,
                                 double resistanceLH100, double resistanceT100, double resistanceRF100,
                                 double resistanceLF100) {
        distance = maDistance;
        reason_mask = 0;
        mqi = 0;
        is_abnormal = 0;
    }
}
