package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a pull: the records, the cursors for the next page (lastUpdatedAt, lastId) and
 * finishFlag, 1 on the last page; deletedList holds the ids of records deleted on the server.
 * The list's, last id's and deleted ids' JSON keys are not in the tree: "list", "last_id" and
 * "deleted_list" are assumed ("finish_flag" and "last_updated_at" are named by the callers).
 */
public class BaseLastDataResult<T> implements Serializable {
    /**
     * Null when the key is missing, because Gson leaves the field unset.
     */
    @SerializedName("list")
    private List<T> list;
    /**
     * 0 when absent, so a page without the flag reads as not the last one.
     */
    @SerializedName("finish_flag")
    private int finishFlag;
    /**
     * 0 when absent; sent back together with lastId to ask for the next page.
     */
    @SerializedName("last_updated_at")
    private long lastUpdatedAt;
    @SerializedName("last_id")
    private String lastId;
    /**
     * Null when absent, so callers must check before iterating.
     */
    @SerializedName("deleted_list")
    private List<String> deletedList;

    public List<T> getList() { return list; }

    public void setList(List<T> list) { this.list = list; }

    public int getFinishFlag() { return finishFlag; }

    public void setFinishFlag(int finishFlag) { this.finishFlag = finishFlag; }

    public long getLastUpdatedAt() { return lastUpdatedAt; }

    public void setLastUpdatedAt(long lastUpdatedAt) { this.lastUpdatedAt = lastUpdatedAt; }

    public String getLastId() { return lastId; }

    public void setLastId(String lastId) { this.lastId = lastId; }

    public List<String> getDeletedList() { return deletedList; }

    public void setDeletedList(List<String> deletedList) { this.deletedList = deletedList; }
}
