/*
 * Drives the "mine" list in a RecyclerView: adapter position 0 is a header row with settings,
 * add-user, question and feedback entries, and each later position shows one UserModel from
 * userList. User rows are wrapped in a SlideItemView whose swipe events go through slideManager
 * back to onSlideNotice, which asks for confirmation and reports the deletion through
 * MineItemListener. Adapter position p for p ≥ 1 maps to list index p − 1, which onBindViewHolder
 * stores as the row's view tag and which the click and slide callbacks read back. themeColor tints
 * the header icons, the weight text and the highlight behind the row of UserManager's current
 * user. When userList is empty the count is zero, so the header is hidden as well.
 */
package com.torravel.foreign.user.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torravel.foreign.base.util.StringUtils;
import com.torravel.foreign.user.model.UserManager;
import app.common.core.utils.helper.DataHelper;
import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.base.util.UnitConverter;
import app.common.core.widget.swipe.slide.SlideItemView;
import app.common.core.widget.swipe.slide.SlideManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torravel.foreign.base.view.listener.OnItemClickListener;
import com.torravel.foreign.base.config.FeatureConfig;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.other.widget.dialog.BaseDialog;
import com.torravel.foreign.other.widget.dialog.ConfirmDialog;
import com.torravel.foreign.other.widget.dialog.ListDialog;
import com.torravel.foreign.system.view.activity.FeedBackActivity;
import com.torravel.foreign.system.view.activity.FeedBackNoLoginActivity;
import com.torravel.foreign.system.view.activity.NewSystemActivity;
import com.torravel.foreign.user.model.UserModel;
import com.torravel.foreign.user.view.activity.AddRemoteFamilyActivity;
import com.torravel.foreign.user.view.activity.BabyEditActivity;
import com.torravel.foreign.user.view.activity.FeedBackTypeActivity;
import com.torravel.foreign.user.view.activity.PrivacyPolicyActivity;
import com.torravel.foreign.user.view.activity.UserEditActivity;
import com.dravanex.welmenix.R;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SlideManager.OnSlideNoticeListener {

    /**
     * Called without a null check from row clicks and confirmed deletions, so setListener must run
     * before users can interact with rows.
     */
    MineItemListener listener;
    /**
     * Holds the adapter's own copy of the users; setUserList refills it.
     */
    private List<UserModel> userList = new ArrayList<>();
    private Context context;
    /**
     * Read by settingOnClick, so setCurrentUser must supply a non-null user before the settings
     * entry is tapped; the row highlight instead uses UserManager.instance.
     */
    private UserModel currentUser;
    private int themeColor;
    Boolean isEditMode = false;
    private SlideManager slideManager = new SlideManager();
    /**
     * Its isLoggedIn result decides which add-user and feedback screens are offered.
     */
    private UserManager accountHelper = new UserManager();
    private DataHelper helper = new DataHelper();

    /**
     * getItemViewType returns viewTypeMain for position 0 only; every other position is a user
     * row.
     */
    public final int viewTypeMain = 0;
    public final int viewTypeUser = 1;

    /**
     * Passes the drawable's bitmap and the colour to ImageUtils.replaceColorPixExceptWhite and
     * returns that helper's result; onBindViewHolder uses it on all four header icons.
     */
    public Bitmap tintBitmap(BitmapDrawable bitmapDrawable,int color){
        Bitmap b = bitmapDrawable.getBitmap();
        return ImageUtils.replaceColorPixExceptWhite(b,color);
    }

    public SlideManager getSlideManager() {
        return slideManager;
    }

    /**
     * Rebinds everything because both the header icons and the user rows read themeColor during
     * binding.
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        notifyDataSetChanged();
    }

    public interface MineItemListener {
        void onUserClick(UserModel user);

        void onUserDelete(UserModel user);
    }

    /**
     * Registering as the notice listener is what routes swipe notices from slideManager into
     * onSlideNotice.
     */
    public MineAdapter(Context context, int color) {
        this.context = context;
        themeColor = color;
        slideManager.setNoticeListener(this);
        notifyDataSetChanged();
    }

    public void setCurrentUser(UserModel curUser) {
        currentUser = curUser;
        notifyDataSetChanged();
    }

    /**
     * Inner (non-static) class, so its handlers use the adapter's context, currentUser and
     * accountHelper directly.
     */
    public class MineMainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.settingIv)
        ImageView settingIv;
        @BindView(R.id.addUserIv)
        ImageView addUserIv;
        @BindView(R.id.questionIv)
        ImageView questionIv;
        @BindView(R.id.feedbackIv)
        ImageView feedbackIv;
        @BindView(R.id.feedbackLly)
        LinearLayout feedbackLly;
        @BindView(R.id.questionLly)
        LinearLayout questionLly;

        public MineMainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Feedback visibility is decided once, when the holder is created, and is not
            // re-checked on rebind.
            if (FeatureConfig.isFeedbackEnabled()) {
                feedbackLly.setVisibility(View.VISIBLE);
            } else {
                feedbackLly.setVisibility(View.GONE);
            }
        }

        /**
         * Calls prepareForSettings on currentUser before opening NewSystemActivity; with no
         * current user set this dereferences null.
         */
        @OnClick(R.id.setLly)
        public void settingOnClick() {
            currentUser.prepareForSettings();
            context.startActivity(new Intent(context, NewSystemActivity.class));
        }

        /**
         * The menu depends on two flags. With the baby feature on, it offers local, baby and
         * remote when logged in, or local and baby when not. With it off, it offers local and
         * remote when logged in; otherwise it opens UserEditActivity directly with no menu.
         */
        @OnClick(R.id.addUserLly)
        public void AddUserOnClick() {
            if (FeatureConfig.isBabyEnabled()) {
                String addLocalText = itemView.getContext().getResources().getString(R.string.MyViewController_addLocalFamily);
                CharSequence babyText = itemView.getContext().getResources().getString(R.string.baby_user);
                if (FeatureConfig.showBabyAgeLimit()) {
                    // Spans start at babyText.length(), so only the appended "\n(label: 0~3)"
                    // suffix is styled. For example, if babyText is 4 characters long, characters
                    // 4 to the end become grey at 85% size, while the first 4 keep their normal
                    // style.
                    SpannableString spannableString = new SpannableString(babyText + "\n(" + itemView.getContext().getResources().getString(R.string.add_user_limit_age) + ": 0~3)");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(itemView.getResources().getColor(R.color.color_a0a0a0));
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.85f);
                    spannableString.setSpan(colorSpan, babyText.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(sizeSpan, babyText.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    babyText = spannableString;
                }

                if (accountHelper.isLoggedIn()) {
                    new ListDialog.Builder()
                            .setItems(new CharSequence[]{addLocalText, babyText,
                                    itemView.getContext().getResources().getString(R.string.MyViewController_addRemoteFamily)})
                            .setOnItemClickListener(new OnItemClickListener<CharSequence>() {
                                @Override
                                public void onItemClick(int position, CharSequence item) {
                                    // Positions follow the item array order: 0 is local, 1 is
                                    // baby, and anything else is the remote entry at index 2.
                                    if (position == 0) {
                                        itemView.getContext().startActivity(UserEditActivity.createIntent(itemView.getContext(), 1));
                                    } else if (position == 1) {
                                        itemView.getContext().startActivity(BabyEditActivity.Companion.createIntent(itemView.getContext(), 0L));
                                    } else {
                                        itemView.getContext().startActivity(AddRemoteFamilyActivity.newIntent(itemView.getContext()));
                                    }
                                }
                            }).setContext(itemView.getContext()).build().show();
                } else {
                    new ListDialog.Builder()
                            .setItems(new CharSequence[]{addLocalText, babyText})
                            .setOnItemClickListener(new OnItemClickListener<CharSequence>() {
                                @Override
                                public void onItemClick(int position, CharSequence item) {
                                    // Only two items are shown here, so every position other than
                                    // 0 is the baby entry.
                                    if (position == 0) {
                                        itemView.getContext().startActivity(UserEditActivity.createIntent(itemView.getContext(), 1));
                                    } else {
                                        itemView.getContext().startActivity(BabyEditActivity.Companion.createIntent(itemView.getContext(), 0L));
                                    }
                                }
                            }).setContext(itemView.getContext()).build().show();
                }
            } else {
                if (accountHelper.isLoggedIn()) {
                    String addLocalText = itemView.getContext().getResources().getString(R.string.MyViewController_addLocalFamily);
                    new ListDialog.Builder()
                            .setItems(new CharSequence[]{addLocalText,
                                    itemView.getContext().getResources().getString(R.string.MyViewController_addRemoteFamily)})
                            .setOnItemClickListener(new OnItemClickListener<CharSequence>() {
                                @Override
                                public void onItemClick(int position, CharSequence item) {
                                    // Without the baby entry, index 1 is the remote item.
                                    if (position == 0) {
                                        itemView.getContext().startActivity(UserEditActivity.createIntent(itemView.getContext(), 1));
                                    } else {
                                        itemView.getContext().startActivity(AddRemoteFamilyActivity.newIntent(itemView.getContext()));
                                    }
                                }
                            }).setContext(itemView.getContext()).build().show();
                } else {
                    itemView.getContext().startActivity(UserEditActivity.createIntent(itemView.getContext(), 1));
                }
            }
        }

        @OnClick(R.id.questionLly)
        public void questionOnClick() {
            context.startActivity(PrivacyPolicyActivity.Companion.createIntent(context, 2));
        }

        @OnClick(R.id.feedbackLly)
        public void feedbackLlyOnClick() {
            Intent intent;
            // Login-free feedback applies only when the feature allows it and no one is logged in.
            // In both branches, hasFeedbackTypes chooses the type picker, with false or true
            // respectively, over the plain feedback screen.
            if (FeatureConfig.allowFeedbackWithoutLogin() && !accountHelper.isLoggedIn()) {
                intent = FeatureConfig.hasFeedbackTypes() ? FeedBackTypeActivity.createIntent(context, false) : FeedBackNoLoginActivity.createIntent(context);
            } else {
                intent = FeatureConfig.hasFeedbackTypes() ? FeedBackTypeActivity.createIntent(context, true) : FeedBackActivity.createIntent(context);
            }
            context.startActivity(intent);
        }

    }

    /**
     * The item view must be the SlideItemView built in onCreateViewHolder. ButterKnife finds the
     * bound views inside its inflated content.
     */
    public class MineUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relativeLayout)
        RelativeLayout userLayout;
        @BindView(R.id.userAvatarIv)
        ImageView userAvatarIv;
        @BindView(R.id.isFamily)
        ImageView isFamily;
        @BindView(R.id.accountNameTv)
        TextView accountNameTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.measureWeightTv)
        TextView measureWeightTv;
        SlideItemView slideItemView;

        public MineUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This cast succeeds only because onCreateViewHolder always passes a SlideItemView for
            // user rows.
            slideItemView = (SlideItemView) itemView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return viewTypeMain;
        return viewTypeUser;
    }

    @Override
    public int getItemCount() {

        // One extra row for the header: 3 users give 4 rows. An empty list gives 0, so the header
        // row disappears too.
        if (userList.size() == 0) {
            return 0;
        } else {
            return userList.size() + 1;//当前使用者，家人列表,加1
        }
    }

    public MineAdapter setListener(MineItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not shown until this is called again.
     */
    public MineAdapter setUserList(List<UserModel> userModelList) {
        userList.clear();

        for (UserModel user : userModelList) {
            userList.add(user);
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MineMainViewHolder) {
            MineMainViewHolder mainViewHolder = (MineMainViewHolder) holder;

            // The cast requires each icon drawable to be a BitmapDrawable. The tinted bitmap then
            // becomes the view's image, so a later rebind of the same holder starts from the
            // already tinted bitmap.
            BitmapDrawable drawableSet = (BitmapDrawable) mainViewHolder.settingIv.getDrawable().mutate();
            mainViewHolder.settingIv.setImageBitmap(tintBitmap(drawableSet,themeColor));

            BitmapDrawable drawableUser = (BitmapDrawable) mainViewHolder.addUserIv.getDrawable().mutate();
            mainViewHolder.addUserIv.setImageBitmap(tintBitmap(drawableUser,themeColor));

            BitmapDrawable drawableQuestion = (BitmapDrawable) mainViewHolder.questionIv.getDrawable().mutate();
            mainViewHolder.questionIv.setImageBitmap(tintBitmap(drawableQuestion,themeColor));

            BitmapDrawable drawableFeedback = (BitmapDrawable) mainViewHolder.feedbackIv.getDrawable().mutate();
            mainViewHolder.feedbackIv.setImageBitmap(tintBitmap(drawableFeedback,themeColor));

            // Unlike the feedback entry, the question entry's visibility is re-evaluated on every
            // bind.
            if(AppConfig.instance.shouldHideQuestion()){
                mainViewHolder.questionLly.setVisibility(View.GONE);
            }else{
                mainViewHolder.questionLly.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof MineUserViewHolder) {

            MineUserViewHolder userViewHolder = (MineUserViewHolder) holder;

            // Stores the list index, not the adapter position: position 3 becomes tag 2, which
            // points at userList.get(2) in the click and slide callbacks.
            userViewHolder.slideItemView.setTag(position - 1);
            // The first user row (position 1, index 0) can never be swiped, so it cannot be
            // deleted this way; every later row can.
            userViewHolder.slideItemView.setItemCanSlide(position <= 1 ? false : true);

            UserModel model = userList.get(position - 1);

            UserManager state = UserManager.instance;
            // Highlights the row whose serverId matches UserManager's current user. The translucent
            // tint is set explicitly on the color background, and other rows clear it because
            // holders are recycled.
            if (model != null && state.getCurrentUser() != null && state.getCurrentUser().serverId == model.serverId) {
                userViewHolder.userLayout.setBackgroundColor(themeColor);
                userViewHolder.userLayout.getBackground().setAlpha(25);
            }else{
                userViewHolder.userLayout.setBackground(null);
            }

            // model is dereferenced here without the null check used above, so list entries are
            // assumed non-null.
            userViewHolder.accountNameTv.setText(model.getAccountName());
            //加载图片
            model.loadAvatar(userViewHolder.userAvatarIv);
            // A weight of exactly 0 counts as no measurement, and the weight text is hidden.
            if (model.weight != 0) {
                userViewHolder.measureWeightTv.setVisibility(View.VISIBLE);
                userViewHolder.measureWeightTv.setText(UnitConverter.formatWeight(model.weight, context));
            } else {
                userViewHolder.measureWeightTv.setVisibility(View.GONE);
            }

            // The time text is hidden when getTimeText yields an empty string, and it is fetched
            // again to set it.
            if (StringUtils.isEmpty(model.getTimeText(context))) {
                userViewHolder.timeTv.setVisibility(View.GONE);
            } else {
                userViewHolder.timeTv.setVisibility(View.VISIBLE);
                userViewHolder.timeTv.setText(model.getTimeText(context));
            }
            userViewHolder.measureWeightTv.setTextColor(themeColor);

            // The isFamily icon shows only when userType equals 1; it is hidden for every other
            // value, which also resets recycled rows.
            if(model.userType == 1){
                userViewHolder.isFamily.setVisibility(View.VISIBLE);
            }else{
                userViewHolder.isFamily.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == viewTypeMain) {
            // The header uses its own layout; user rows instead get a SlideItemView wrapper built
            // in code.
            View view = LayoutInflater.from(context).inflate(R.layout.mine_fragment_item, parent, false);
            return new MineMainViewHolder(view);
        } else {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // The wrapper fills the parent's width and wraps its height. The row layout is
            // inflated against parent for its layout params but not attached, then set as the
            // slide view's content.
            SlideItemView slideView = new SlideItemView(parent.getContext());
            slideView.setLayoutParams(params);
            slideView.setContentView(LayoutInflater.from(context).inflate(R.layout.mine_user_member_item_view, parent, false));
            // slideManager receives the row's slide events; through the listener registered in the
            // constructor, these lead to onSlideNotice.
            slideView.setOnSlideListener(slideManager);
            // The listener is set once per created view but reads the tag at click time, so a
            // recycled row always reports the user it is currently bound to.
            slideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position =((Integer)view.getTag());
                    listener.onUserClick(userList.get(position));

                }
            });
            return new MineUserViewHolder(slideView);
        }

    }

    @Override
    public void onSlideNotice(SlideItemView v, int noticeType) {


        // The index is read before the dialog opens and is captured for the confirm callback;
        // noticeType is not consulted, so any notice leads to the dialog.
        final int position = ((Integer) v.getTag());
        if (userList == null || userList.size() <= 0) {
            return;
        }


        // Non-cancelable, so the dialog closes only through a button, and both buttons close the
        // opened slide item.
        new ConfirmDialog.Builder()
                .setMessage(context.getResources().getString(R.string.HistoryViewController_doDelete))
                .setContext(v.getContext())
                .setButtonListener(new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                        slideManager.closeOpenedItem();
                    }

                    @Override
                    public void onConfirmClick() {
                        // Re-checks the index because the list may have been replaced with fewer
                        // users while the dialog was open; an index that is out of range skips the
                        // delete callback.
                        if(position < userList.size()) {
                            listener.onUserDelete(userList.get(position));
                        }
                        slideManager.closeOpenedItem();
                    }
                })
                .setCancelable(false)
                .build()
                .show();

    }

}
