package com.torravel.foreign.other.widget.slidebar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.welmenix.R;

/** A country row: its name, its calling code and the divider under it. */
public class CountryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameTv;
    public TextView codeTv;
    public View dividerView;

    /**
     * The row layout must have these ids; otherwise findViewById leaves the field null.
     */
    public CountryViewHolder(View itemView) {
        super(itemView);
        nameTv = itemView.findViewById(R.id.nameTv);
        codeTv = itemView.findViewById(R.id.codeTv);
        dividerView = itemView.findViewById(R.id.dividerView);
    }
}
