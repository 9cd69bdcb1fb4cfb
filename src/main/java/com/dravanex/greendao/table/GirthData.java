package com.dravanex.greendao.table;

/**
 * Row of the GIRTH_DATA table (greenDAO entity).
 */
public class GirthData {

    /**
     * Null until the row is inserted; updateKeyAfterInsert then fills in the SQLite row id, and
     * hasKey tests this field.
     */
    private Long dbId;
    private String userId;
    private Long timeStamp;
    private String girthName;
    private String mac;
    private String scaleName;
    private String internalModel;
    private String girthId;
    /**
     * The boxed types let GIRTH_VALUE and GIRTH_UNIT hold NULL, and a NULL column is read back as
     * null rather than 0.
     */
    private Double girthValue;
    private Integer girthUnit;
    /**
     * This is a primitive because IS_UPLOAD is NOT NULL; a new instance stores 0 unless it is set.
     */
    private int isUpload;

    public GirthData() {
    }

    /**
     * The parameter order must match column positions 0 to 10, because readEntity passes cursor
     * columns in that order.
     */
    public GirthData(Long dbId, String userId, Long timeStamp, String girthName, String mac, String scaleName, String internalModel, String girthId, Double girthValue, Integer girthUnit, int isUpload) {
        this.dbId = dbId;
        this.userId = userId;
        this.timeStamp = timeStamp;
        this.girthName = girthName;
        this.mac = mac;
        this.scaleName = scaleName;
        this.internalModel = internalModel;
        this.girthId = girthId;
        this.girthValue = girthValue;
        this.girthUnit = girthUnit;
        this.isUpload = isUpload;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getGirthName() {
        return girthName;
    }

    public void setGirthName(String girthName) {
        this.girthName = girthName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public String getGirthId() {
        return girthId;
    }

    public void setGirthId(String girthId) {
        this.girthId = girthId;
    }

    public Double getGirthValue() {
        return girthValue;
    }

    public void setGirthValue(Double girthValue) {
        this.girthValue = girthValue;
    }

    public Integer getGirthUnit() {
        return girthUnit;
    }

    public void setGirthUnit(Integer girthUnit) {
        this.girthUnit = girthUnit;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
