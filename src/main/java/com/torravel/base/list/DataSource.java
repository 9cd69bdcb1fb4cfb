package com.torravel.base.list;

/** A list screen's rows: what a refresh or a next page loaded, handed to the adapter. */
public interface DataSource<T> {
    /**
     * isRefresh tells a refresh apart from loading a next page.
     */
    void loadData(T data, boolean isRefresh);

    T getData();

    boolean isEmpty();
}
