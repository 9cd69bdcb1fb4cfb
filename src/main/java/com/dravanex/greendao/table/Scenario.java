package com.dravanex.greendao.table;

/**
 * Row of the SCENARIO table (greenDAO entity).
 */
public class Scenario {

    /**
     * dbId stays null until insert. timeStamp and type are primitives, so a new Scenario holds 0
     * for both, and that 0 is what gets stored.
     */
    private Long dbId;
    private String userId;
    private long timeStamp;
    private String name;
    private int type;

    public Scenario() {
    }

    /**
     * Argument order matches the column order that ScenarioDao reads from a cursor.
     */
    public Scenario(Long dbId, String userId, long timeStamp, String name, int type) {
        this.dbId = dbId;
        this.userId = userId;
        this.timeStamp = timeStamp;
        this.name = name;
        this.type = type;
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
