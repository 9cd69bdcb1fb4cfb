/*
 * Shows feedback entries as list rows, one FeedBackModel per row, by filling in ArrayListAdapter's
 * three hooks: layout id, holder creation and per-row binding. Each row's look depends on userId.
 * A row with userId 0 shows the launcher icon and the entry's own content. Any other row loads an
 * avatar through UserManager and shows the fixed feedback-reply string. The time label is
 * formatted by the model with the context passed to the constructor.
 */
package com.torravel.foreign.system.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.torravel.foreign.base.util.DensityUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravel.foreign.base.ui.adapter.ArrayListAdapter;
import com.torravel.foreign.other.widget.imageview.CircleImageView;
import com.torravel.foreign.system.model.FeedBackModel;
import com.dravanex.welmenix.R;

/**
 * 描述　:意见反馈
 */

public class FeedBackAdapter extends ArrayListAdapter<FeedBackModel, FeedBackAdapter.FeedBackViewHolder> {

    private Context context;

    public FeedBackAdapter(Context context) {
        this.context = context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.feed_back_item;
    }

    @Override
    protected FeedBackViewHolder createViewHolder(View v) {
        return new FeedBackViewHolder(v);
    }

    @Override
    protected void bindItem(FeedBackViewHolder holder, FeedBackModel model) {
        // loadAvatar gets only the view, not model.userId, so every nonzero row shows whatever
        // avatar UserManager loads.
        if (model.userId != 0) {
            com.torravel.foreign.user.model.UserManager.Companion.getInstance().loadAvatar(holder.userShowIv);
        } else {
            holder.userShowIv.setImageResource(R.mipmap.ic_launcher);
        }

        holder.titleNameTv.setText("");
        // Only userId 0 rows show model.content; reply rows show just the fixed string, never
        // their content.
        if (model.userId == 0) {
            holder.titleNameTv.setText(model.content);
        } else {
            holder.titleNameTv.setText(R.string.feedback_reply);
        }
        // getTimeText needs the constructor's context, so that context must stay valid while rows
        // are bound.
        holder.timeTv.setText(model.getTimeText(context));

    }

    public class FeedBackViewHolder extends ArrayListAdapter.BaseViewHolder {
        @BindView(R.id.userShowIv)
        CircleImageView userShowIv;
        @BindView(R.id.titleNameTv)
        TextView titleNameTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        GradientDrawable cornerDrawable;

        public FeedBackViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the generated binding class, which must
            // happen before bindItem reads them.
            ButterKnife.bind(this, itemView);

            cornerDrawable = new GradientDrawable();
            cornerDrawable.setCornerRadius((DensityUtils.dpToPx(5f)));


        }
    }
}
