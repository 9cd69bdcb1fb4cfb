/*
 * Plain settings object for a scale's production parameters: a model string, weight limits kept as
 * strings, and integer battery and heart-rate settings. It is filled through setters after the
 * no-argument constructor and read back through getters. toString renders the fields as JSON-like
 * text.
 */
package com.dravanex.scale.config;

public class ProductionConfig {

    private String internalModel;
	private String minWeight;
	private String maxWeight;
	private String overWeight;
	private int batteryType;
	private int heartRateFlag;

	public ProductionConfig(){}

	public int getBatteryType() {
		return batteryType;
	}

	public int getHeartRateFlag() {
		return heartRateFlag;
	}

	public String getInternalModel() {
		return internalModel;
	}

	public String getMaxWeight() {
		return maxWeight;
	}

	public String getMinWeight() {
		return minWeight;
	}

	public String getOverWeight() {
		return overWeight;
	}

	public void setBatteryType(int batteryType) {
		this.batteryType = batteryType;
	}

	public void setHeartRateFlag(int heartRateFlag) {
		this.heartRateFlag = heartRateFlag;
	}

	public void setInternalModel(String internalModel) {
		this.internalModel = internalModel;
	}

	public void setMaxWeight(String maxWeight) {
		this.maxWeight = maxWeight;
	}

	public void setMinWeight(String minWeight) {
		this.minWeight = minWeight;
	}

	public void setOverWeight(String overWeight) {
		this.overWeight = overWeight;
	}

	@Override
    public String toString() {
        // String fields are wrapped in quotes as they are, so a null one prints as the text null
        // inside quotes, while the two ints print unquoted.
        return "{\"ProductionConfig\": {\"internalModel\": \"" + internalModel + "\", "
		 + "\"minWeight\": \"" + minWeight + "\", "
		 + "\"maxWeight\": \"" + maxWeight + "\", "
		 + "\"overWeight\": \"" + overWeight + "\", "
		 + "\"batteryType\":" + batteryType + ", "
		 + "\"heartRateFlag\":" + heartRateFlag +  "}" + "}" ;
    }
}
