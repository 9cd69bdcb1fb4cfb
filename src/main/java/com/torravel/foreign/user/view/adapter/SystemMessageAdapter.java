/*
 * Shows system messages in a RecyclerView in which each row can be swiped to ask for deletion.
 * Each row is inflated into a SwipeItemLayout whose tag holds the row's list position, set again
 * on every bind; taps and swipe notices read that tag to find their message. Data comes in through
 * loadData, while taps and confirmed deletions go out through OnMessageActionListener, which must
 * be set before a row is tapped or a delete is confirmed. One SwipeHelper serves as the slide
 * listener for every row and reports swipes back to this adapter.
 */
package com.torravel.foreign.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravel.base.list.DataSource;
import com.torravel.foreign.other.widget.dialog.BaseDialog;
import com.torravel.foreign.other.widget.dialog.ConfirmDialog;
import com.torravel.foreign.other.widget.swipe.SwipeHelper;
import com.torravel.foreign.other.widget.swipe.SwipeItemLayout;
import com.torravel.foreign.user.model.MessageModel;
import com.dravanex.welmenix.R;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DataSource<List<MessageModel>>, SwipeHelper.OnSwipeListener {
    /**
     * Backing list for every position; a refresh replaces it wholesale, so it may be the caller's
     * own list object.
     */
    List<MessageModel> messages = new ArrayList<MessageModel>();
    Context context;

    private SwipeHelper swipeHelper = new SwipeHelper();

    public SystemMessageAdapter(Context context) {
        this.context = context;
        swipeHelper.setOnSwipeListener(this);
    }

    @Override
    public void loadData(List<MessageModel> data, boolean isRefresh) {
        // A refresh keeps the given list itself instead of copying it, so later appends also
        // change the caller's list; a paging load appends, e.g. 20 held plus 10 loaded gives 30
        // rows, and every row is then rebound.
        if (isRefresh) {
            messages = data;
        } else {
            messages.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<MessageModel> getData() {
        return messages;
    }

    @Override
    public boolean isEmpty() {
        return messages.size()==0;
    }

    public SwipeHelper getSwipeHelper() {
        return swipeHelper;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a SwipeItemLayout filling the parent's width, with the inflated item layout
        // as its content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
        SwipeItemLayout swipeItemView = new SwipeItemLayout(parent.getContext());
        swipeItemView.setLayoutParams(params);
        // Inflated against the parent so its layout params fit, but not attached, because the
        // swipe container holds it.
        swipeItemView.setContentView(LayoutInflater.from(context).inflate(R.layout.message_adapter_item, parent, false));
        swipeItemView.setOnSlideListener(swipeHelper);
        swipeItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the position stored by bindData at the last bind, so it indexes the
                // current list only while binds keep up with list changes.
                int pos = (int) v.getTag();
                listener.onItemClick(messages.get(pos));
            }
        });

        MessageViewHolder messageViewHolder = new MessageViewHolder(swipeItemView);
        return messageViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder holder1 = (MessageViewHolder) holder;
        holder1.bindData(position, messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onSwipeNotice(SwipeItemLayout curSwipeItemView, int noticeType) {
        // noticeType is not consulted; any notice asks the user to confirm deleting the message at
        // the tagged position.
        final int position = (int) curSwipeItemView.getTag();
        if (messages != null && messages.size()>0) {
            new ConfirmDialog.Builder()
                    .setMessage(curSwipeItemView.getContext().getResources().getString(R.string.HistoryViewController_doDelete))
                    .setContext(curSwipeItemView.getContext())
                    .setButtonClickListener(new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onPositive() {
                            // Confirming closes the open row, reports the message id and then
                            // removes it locally; cancelling only slides the row back.
                            swipeHelper.dismissSwipe();
                            listener.onDelete(messages.get(position).msgId);
                            // The backing list changes here, then every row is rebound so the
                            // position tags match the list again.
                            messages.remove(position);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onNegative() {
                            swipeHelper.resetSwipe();
                        }
                    }).build().show();
        }
    }


    class MessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageStatus)
        ImageView imageView;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.statusTv)
        TextView statusTv;

        SwipeItemLayout swipeItemView;


        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            swipeItemView = (SwipeItemLayout) itemView;
            swipeItemView.setItemCanSlide(true);
        }

        void bindData(final int position, MessageModel messageModel) {
            // Type 0 shows the status icon; any other type hides it with INVISIBLE, which keeps
            // the icon's space so the text stays aligned.
            if (messageModel.type == 0) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            // Stores the position so the adapter's click and swipe handlers can find this row's
            // message.
            swipeItemView.setTag(position);
            // Reply messages show a fixed feedback string instead of their own content.
            if (messageModel.isReply()) {
                contentTv.setText(R.string.feedback_reply);
            } else {
                contentTv.setText(messageModel.content);
            }
            // The time text comes from the model's own formatting, using the adapter's context.
            timeTv.setText(messageModel.formatTime(context));

        }
    }

    private OnMessageActionListener listener;

    public SystemMessageAdapter setOnMessageActionListener(OnMessageActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Callbacks to the screen: onItemClick receives the tapped message, and onDelete receives the
     * msgId of a confirmed deletion before that row leaves the list.
     */
    public interface OnMessageActionListener {
        void onItemClick(MessageModel messageModel);

        void onDelete(long id);
    }
}
