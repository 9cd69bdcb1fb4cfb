package com.torravel.foreign.other.widget.slidebar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.welmenix.R;

/** A letter header row of a letter-indexed list. */
public class LetterViewHolder extends RecyclerView.ViewHolder {
    public TextView letterTv;

    /**
     * The header layout must have letterTv; otherwise the field is null.
     */
    public LetterViewHolder(View itemView) {
        super(itemView);
        letterTv = itemView.findViewById(R.id.letterTv);
    }
}
