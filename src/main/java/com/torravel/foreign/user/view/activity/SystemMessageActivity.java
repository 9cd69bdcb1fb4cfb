/*
 * Message-centre screen that lists system messages and lets the user read, delete or open them.
 * MessagePresenter loads and changes the messages and reports back through the SystemMessageView
 * callbacks. PtrRefreshHelper ties that loader to the adapter and runs the first load. Separately,
 * previous feedback entries are fetched from FeedbackApi, and FeedbackCache.feedbackList is
 * replaced with them. initData must create messageController before the menu, the adapter listener
 * and the refresh helper use it.
 */
package com.torravel.foreign.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.list.refresh.ListRefreshHelper;
import app.core.main.config.feature.check.FeatureChecker;
import app.core.main.data.api.FeedbackApi;
import app.core.main.data.cache.feedback.FeedbackCache;
import app.core.main.user.presentation.MessagePresenter;
import app.core.main.user.view.contract.SystemMessageView;
import com.torravel.foreign.base.ui.decoration.LinearDivider;
import app.core.main.widget.recycler.helper.refresh.PtrRefreshHelper;

import butterknife.BindColor;
import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torravel.foreign.base.DefaultSubscriber;
import com.torravel.foreign.base.config.FeatureConfig;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.base.view.listener.OnItemClickListener;
import com.torravel.foreign.h5.view.activity.Html5Activity;
import com.torravel.foreign.other.widget.dialog.ListDialog;
import com.torravel.foreign.system.model.FeedBackModel;
import com.torravel.foreign.user.model.MessageModel;
import com.torravel.foreign.user.view.adapter.SystemMessageAdapter;
import com.dravanex.welmenix.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements SystemMessageView {
  @BindView(R.id.messageRv) RecyclerView messageRv;
  @BindView( R.id.rotate_header_list_view_frame)
  PtrClassicFrameLayout ptrClassicFrameLayout;

  @BindColor(R.color.list_divider_color) int divideColor;

  SystemMessageAdapter adapter;
  /**
   * Created in initData, so reload must not be called before that.
   */
  ListRefreshHelper<List<MessageModel>> presenter;

  MessagePresenter messageController;
  /**
   * Starts empty and is replaced by showMessages. It is the list handed to deleteAll from the
   * title-bar menu.
   */
  List<MessageModel> messages = new ArrayList<>();

  private FeedbackApi api = new FeedbackApi();

  /**
   * created_timestamp, file_host and content are required: Gson returns null for a missing key, so
   * getAsString would throw. The other keys are filled only when present. For example, file_paths
   * ["a.jpg","b.jpg"] gives images of length 2. An empty array leaves images untouched.
   */
  private FeedBackModel parseFeedback(JsonObject object) {
    FeedBackModel feedBackModel = new FeedBackModel();
    feedBackModel.time = object.get("created_timestamp").getAsString();
    feedBackModel.imagePrefix = object.get("file_host").getAsString();
    feedBackModel.content = object.get("content").getAsString();
    if (object.has("feedback_id")) {
      feedBackModel.replyId = object.get("feedback_id").getAsLong();
    }
    if (object.has("file_paths") && object.getAsJsonArray("file_paths").size() > 0) {
      JsonArray picPaths = object.getAsJsonArray("file_paths");
      feedBackModel.images = new String[picPaths.size()];
      for (int i = 0; i < picPaths.size(); i++) {
        feedBackModel.images[i] = picPaths.get(i).getAsString();
      }
    }
    if (object.has("email")) {
      feedBackModel.contact = object.get("email").getAsString();
    }
    if (object.has("id")) {
      feedBackModel.userId = object.get("id").getAsLong();
    }
    return feedBackModel;
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, SystemMessageActivity.class);
  }

  FeatureChecker featureChecker = new FeatureChecker();

  /**
   * Passing null asks for the first page. The whole array is parsed before the shared cache is
   * cleared, so a parse error leaves the previous cache contents in place.
   */
  private void loadMessages(String lastTimestamp) {
    api.getPreviousFeedbacks(lastTimestamp).subscribe(
        new DefaultSubscriber<JsonObject>(getContext()) {
          @Override public void onNext(JsonObject jsonObject) {
            JsonArray array = jsonObject.get("previous_ary").getAsJsonArray();
            List<FeedBackModel> list = new ArrayList<>();
            for (JsonElement element : array) {
              list.add(parseFeedback(element.getAsJsonObject()));
            }
            // This is a shared static list, so other readers of FeedbackCache see the new entries
            // once onNext returns.
            List<FeedBackModel> feedbacks = FeedbackCache.feedbackList;
            feedbacks.clear();
            feedbacks.addAll(list);
          }
        });
  }

  @Override protected int getLayoutId() {
    return R.layout.system_message_activity;
  }

  @Override public void reload() {
    presenter.refresh();
  }

  @Override public void showMessages(List<MessageModel> messageModels) {
    // The reference is replaced, not copied, so later changes the presenter makes to that list
    // also show up here.
    messages = messageModels;
  }

  @Override protected void initData() {
    messageController = new MessagePresenter();
    messageController.setView(this);

    loadMessages(null);

    getTitleBar().setCaptionText(
        getContext().getResources().getString(R.string.messageCenter_title));

    // When the feature config is off, the menu is always shown; otherwise the feature checker
    // decides.
    boolean needSubscribe = FeatureConfig.isEnabled() ? featureChecker.isMessageMenuEnabled() : true;

    if(needSubscribe){
      getTitleBar().setRightImage(R.drawable.more_system_message).setRightClickAction(new Runnable() {
        @Override public void run() {
          new ListDialog.Builder().setItems(new CharSequence[] {
              getResources().getString(R.string.messageCenter_allReal),
              getResources().getString(R.string.messageCenter_deletedAllMessage) })
              .setOnItemClickListener(
                  new OnItemClickListener<CharSequence>() {
                    @Override public void onItemClick(int position, CharSequence t) {
                      // Item order matches the array above: 0 marks all as read, 1 deletes the
                      // messages currently held in messages.
                      if (position == 0) {
                        messageController.readAll(null);
                      } else if (position == 1) {
                        messageController.deleteAll(messages);
                      }
                    }
                  })
              .setContext(getContext())
              .build()
              .show();
        }
      });
    }

    messageRv.setLayoutManager(new LinearLayoutManager(this));
    messageRv.addItemDecoration(new LinearDivider.Builder().setColor(divideColor)
        .build());

    adapter = new SystemMessageAdapter(this);
    adapter.setOnMessageActionListener(new SystemMessageAdapter.OnMessageActionListener() {
      @Override public void onDelete(long id) {
        messageController.deleteMessage(id);
      }

      @Override
      public void onItemClick(MessageModel message) {
        if (message.isJumpable()) {
          message.jump(getContext());
          // finish does not stop this method, so a message that is both jumpable and a feedback
          // message also starts the web page below.
          finish();
        }

        if (message.isFeedbackMessage()) {
          // Example: msgId 42 gives "notifications_feedback.html?feedback_id=0&id=42".
          String url = "notifications_feedback.html?feedback_id=0&id=" + message.msgId;
          startActivity(Html5Activity.Companion.newIntent(
                  SystemMessageActivity.this, url, false, ""));
        }
      }
    });
    // The adapter's swipe helper receives the list's touch events for per-row swipe actions.
    messageRv.addOnItemTouchListener(adapter.getSwipeHelper());

    // Keeps horizontal row swipes from being taken as a pull gesture by the refresh frame.
    ptrClassicFrameLayout.disableWhenHorizontalMove(true);

    presenter = new PtrRefreshHelper<>(ptrClassicFrameLayout);
    // The helper loads its data through messageController, which must already exist at this point.
    presenter.setDataLoader(messageController);
    // Pull to refresh is never allowed, so the refresh callback stays empty.
    ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
      @Override public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content,
          View header) {
        return false;
      }
    });
    presenter.setAdapter(adapter);
    // Runs the first load. The adapter is set first so the loaded messages have somewhere to go.
    presenter.refresh();
  }

  @Override protected void initViews() {
    getTitleBar().setThemeColor(getThemeColor());
  }
}
