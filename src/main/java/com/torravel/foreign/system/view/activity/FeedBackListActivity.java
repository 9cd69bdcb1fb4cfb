/*
 * Shows the user's past feedback entries. initViews creates a presenter, makes this screen its
 * view and asks it to load the list, then builds the RecyclerView with its adapter. The presenter
 * delivers entries through showFeedBackList, which fills the adapter. Tapping an entry opens a web
 * page for it and, when its userId is non-zero, marks it as read through the repository.
 */
package com.torravel.foreign.system.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.common.base.feedback.view.contract.FeedBackView;

import butterknife.BindView;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.h5.view.activity.Html5Activity;
import com.torravel.foreign.system.model.FeedBackModel;
import com.torravel.foreign.system.view.adapter.FeedBackAdapter;
import com.dravanex.welmenix.R;

import java.util.List;

public class FeedBackListActivity extends BaseActivity implements FeedBackView {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    core.common.base.feedback.presenter.impl.FeedBackPresenter feedBackPresenter;

    FeedBackAdapter adapter;

    @Override
    protected void initViews() {
        feedBackPresenter = new core.common.base.feedback.presenter.impl.FeedBackPresenter();
        feedBackPresenter.setView(this);
        feedBackPresenter.loadFeedBackList(null);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Adds an 8 dp gap between rows.
        recycleView.addItemDecoration(new common.kit.view.widget.recycler.decoration.linear.SpaceItemDecoration(com.torravel.foreign.base.util.DensityUtils.dpToPx(8.0F)));
        adapter = new FeedBackAdapter(this);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.torravel.foreign.base.view.listener.OnItemClickListener<FeedBackModel>() {
            @Override
            public void onItemClick(int position, FeedBackModel model) {
                // replyId becomes feedback_id and userId becomes id. For example, replyId 12 and
                // userId 7 give notifications_feedback.html?feedback_id=12&id=7.
                String url = "notifications_feedback.html?feedback_id=" + model.replyId + "&id=" + model.userId;
                startActivity(Html5Activity.Companion.getCallIntent(FeedBackListActivity.this, url, false, ""));
                // Entries with userId 0 skip the mark-as-read call. Its result only passes through
                // the base subscriber and has no effect on this screen.
                if (model.userId != 0) {
                    new core.common.base.store.repository.FeedBackRepository().markAsRead(model.userId)
                        .subscribe(new com.torravel.foreign.base.BaseSubscriber() {

                            @Override
                            public void onNext(@androidx.annotation.NonNull Object o) {
                                super.onNext(o);
                            }
                        });
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_back_list_activity;
    }

    @Override
    protected void initThemeColor() {
        getTitleBar().setTitle(getString(R.string.feedback_record)).setThemeColor(getThemeColor());
    }

    /**
     * Nothing is sent from this screen, so this callback has nothing to do.
     */
    @Override
    public void onSendSuccess()
    {

    }

    @Override
    public void showFeedBackList(List<FeedBackModel> datArr) {
        adapter.setData(datArr);

    }
}
