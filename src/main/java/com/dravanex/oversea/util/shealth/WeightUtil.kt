package com.dravanex.oversea.util.shealth

import com.samsung.android.sdk.healthdata.HealthDataStore

/** Writes weight to Samsung Health through the shared store; NewSHealth creates one per store. */
class WeightUtil(val store: HealthDataStore?, val observer: SHealthDataUtil.DataObserver)
