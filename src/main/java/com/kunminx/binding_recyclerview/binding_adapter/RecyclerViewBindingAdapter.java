/*
 * Data binding adapters for RecyclerView layout attributes: setting the adapter, submitting a list
 * to a ListAdapter, forcing a full refresh, and scrolling to the top or bottom when items are
 * inserted.
 */
package com.kunminx.binding_recyclerview.binding_adapter;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewBindingAdapter {
    /**
     * Observes only the adapter present at bind time, so with no adapter yet it does nothing; each
     * call registers another observer. If both flags are true, scrolling to the top wins.
     */
    @BindingAdapter(value = {"autoScrollToTopWhenInsert", "autoScrollToBottomWhenInsert"}, requireAll = false)
    public static void autoScroll(final RecyclerView recyclerView, final boolean scrollToTopWhenInsert, final boolean scrollToBottomWhenInsert) {
        if (recyclerView.getAdapter() == null) {
            return;
        }
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (scrollToTopWhenInsert) {
                    recyclerView.scrollToPosition(0);
                } else if (scrollToBottomWhenInsert) {
                    // the last valid position is one less than the item count
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                }
            }
        });
    }

    /**
     * Expects an adapter to be set already and refreshes everything only when the bound value is
     * true.
     */
    @BindingAdapter(value = "notifyCurrentListChanged", requireAll = false)
    public static void notifyCurrentListChanged(RecyclerView recyclerView, boolean currentListChanged) {
        if (currentListChanged) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @BindingAdapter(value = "adapter", requireAll = false)
    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter(value = "submitList", requireAll = false)
    public static void submitList(RecyclerView recyclerView, List list) {
        // A null adapter skips the call, and an adapter that is not a ListAdapter makes the cast
        // throw ClassCastException.
        if (recyclerView.getAdapter() != null) {
            ((ListAdapter) recyclerView.getAdapter()).submitList(list);
        }
    }
}
