package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A response's data that is one list. The list's JSON key per endpoint is not in the tree: "list" is assumed. */
public class BaseSingleList<T> implements Serializable {
    /**
     * Null when the response lacks the key; unlike the ListData classes, this list has no empty
     * default.
     */
    @SerializedName("list")
    private List<T> list;

    public List<T> getList() { return list; }

    public void setList(List<T> list) { this.list = list; }
}
