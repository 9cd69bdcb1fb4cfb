package com.torravel.foreign.base.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.foreign.base.view.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TF's list adapter over a list of items: a subclass gives the row layout, makes the holder and
 * fills it; a tap on a row goes to the item click listener.
 */
public abstract class ArrayListAdapter<T, VH extends ArrayListAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> items = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    protected abstract int getLayoutId();

    protected abstract VH createViewHolder(View v);

    protected abstract void bindItem(VH holder, T item);

    /** Shows this list (the same instance: later changes to it show after refresh()). */
    public void setItems(List<T> items) {
        // Null becomes an empty list, so getItemCount never fails. A non-null list is kept by
        // reference, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        refresh();
    }

    public void setData(List<T> data) {
        setItems(data);
    }

    public List<T> getItems() {
        return items;
    }

    public void refresh() {
        // Rebinds every row without item animations. Use it after changing the list returned by
        // getItems().
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The rows take their layout params from the parent but are not attached; RecyclerView
        // attaches them itself.
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = items.get(position);
        bindItem(holder, item);
        // The item is fixed at bind time, but the listener is read at tap time, so a listener set
        // later still reaches rows already shown. The position is the current one, and it can be
        // NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
