package com.torravel.foreign.base.view.listener;

/** A tap on a row of a TF list: its position and its item. */
public interface OnItemClickListener<T> {
    /**
     * position is the row's place in the list, and data is the item in that row.
     */
    void onItemClick(int position, T data);
}
