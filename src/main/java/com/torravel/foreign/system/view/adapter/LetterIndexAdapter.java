package com.torravel.foreign.system.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torravel.foreign.other.widget.slidebar.SortEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list grouped by first letter: the entries, each group under a letter header (type 0; entries
 * are type 1); a subclass makes and binds the two kinds of rows.
 */
public abstract class LetterIndexAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** A letter header row. */
    public static class LetterEntity {
        public String letter;

        LetterEntity(String letter) {
            this.letter = letter;
        }
    }

    /** The rows: LetterEntity headers and the entries under them. */
    protected List<Object> items = new ArrayList<>();

    public LetterIndexAdapter(List<? extends SortEntity> entities) {
        setRows(entities);
    }

    /** Entries keep their order within a letter; the letters go A to Z, then "#". */
    private void setRows(List<? extends SortEntity> entities) {
        // A copy is sorted, so the caller's list keeps its order.
        List<SortEntity> sorted = new ArrayList<>(entities);
        Collections.sort(sorted, new Comparator<SortEntity>() {
            @Override
            public int compare(SortEntity a, SortEntity b) {
                // Collections.sort is stable, so entries with the same letter keep their input
                // order.
                return Character.compare(key(a), key(b));
            }

            char key(SortEntity entity) {
                char letter = entity.getSortLetter().charAt(0);
                // '[' follows 'Z' in char order, which sorts the "#" group after all letters.
                return letter == '#' ? '[' : letter;
            }
        });
        items.clear();
        String letter = null;
        for (SortEntity entity : sorted) {
            // Sorted input puts each letter in one run, so each letter gets exactly one header. An
            // empty list gives no rows at all.
            if (!entity.getSortLetter().equals(letter)) {
                letter = entity.getSortLetter();
                items.add(new LetterEntity(letter));
            }
            items.add(entity);
        }
    }

    public void updateItems(List<? extends SortEntity> entities) {
        setRows(entities);
        // Redraws the whole list. No per-row change events are sent.
        notifyDataSetChanged();
    }

    /** The position of the letter's header, or -1 when no entry has that letter. */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < items.size(); i++) {
            // Case is ignored, so "b" finds the "B" header. A null letter matches none and gives
            // -1.
            if (items.get(i) instanceof LetterEntity && ((LetterEntity) items.get(i)).letter.equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    public int getEntityType(int position) {
        return items.get(position) instanceof LetterEntity ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getEntityType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 makes a header holder. Any other type makes an entry holder.
        return viewType == 0 ? createLetterHolder(parent, viewType) : createCountryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getEntityType(position) == 0) {
            bindLetterHolder(holder, (LetterEntity) items.get(position), position);
        } else {
            bindCountryHolder(holder, (SortEntity) items.get(position), position);
        }
    }

    public abstract VH createCountryHolder(ViewGroup parent, int viewType);

    public abstract void bindCountryHolder(VH holder, SortEntity entity, int position);

    public abstract VH createLetterHolder(ViewGroup parent, int viewType);

    public abstract void bindLetterHolder(VH holder, LetterEntity entity, int position);
}
