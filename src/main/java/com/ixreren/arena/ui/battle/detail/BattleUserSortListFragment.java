/*
 * Shows one battle's user ranking as a RecyclerView list driven by a presenter, with paging on
 * scroll. The adapter starts with a header in slot 0 and, for logged-out users, a login prompt in
 * slot 1. Presenter callbacks then put the current user's row in slot 1 and append pages of ranked
 * rows, an empty or error state, or a loading row. hasMore, set from each page's size, decides
 * whether reaching the end asks for another page, and a successful login reloads from the start.
 */
package com.ixreren.arena.ui.battle.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.span.DraweeSpanStringBuilder;
import com.facebook.drawee.span.SimpleDraweeSpanTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.BattleUserSort;
import com.ixreren.arena.data.model.RankLevel;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.LoadingItem;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BattleUserSortListFragment extends ArenaMvpFragment implements BattleUserSortListView,
        FlexibleAdapter.EndlessScrollListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.action_button)
    ImageView mFabBtn;
    /**
     * Created in initViews; every view callback below uses it, so none of them may run before
     * that.
     */
    private ArenaFlexibleAdapter adapter;
    private static final String KEY_BATTLE_ID = "battle_id";
    private static final String KEY_IN_GARENA = "inGarena";
    private int battleId;
    private boolean inGarena;
    /**
     * Request code that onActivityResult matches to recognise a return from the login screen.
     */
    private static final int REQUEST_LOGIN = 1;
    /**
     * True only when the last page was full; false until the first page arrives, so an early
     * scroll to the end just ends loading.
     */
    private boolean hasMore = false;

    /**
     * The id and flag travel in the arguments bundle; handleArguments reads them back under the
     * same keys.
     */
    public static BattleUserSortListFragment newInstance(int battleId, boolean inGarena) {
        Bundle args = new Bundle();
        args.putInt(KEY_BATTLE_ID, battleId);
        args.putBoolean(KEY_IN_GARENA, inGarena);
        BattleUserSortListFragment fragment = new BattleUserSortListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void noMoreLoad(int newItemsSize) {

    }

    /**
     * Called by the adapter when scrolling nears the end. With more pages it asks the presenter
     * for the next one, whose rows arrive through setData; otherwise onLoadMoreComplete(null) ends
     * the load without adding rows.
     */
    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        if (hasMore) {
            ((BattleUserSortListPresenter) presenter).loadList();
        }else {
            adapter.onLoadMoreComplete(null);
        }
    }

    /**
     * Puts the current user's own ranking in slot 1, built with isMe so it shows a fixed label
     * instead of a number. If slot 1 holds the login prompt it is replaced in place; otherwise,
     * including a list with only the header, a new row is inserted at 1.
     */
    @Override
    public void setUserSort(BattleUserSort userSort) {
        IFlexible item = null;
        if (adapter.getItemCount() > 1) {
            item = adapter.getItem(1);
        }

        if (item != null && item instanceof LoginItem) {
            adapter.updateItem(1, new UserSortItem(userSort, true), null);
        } else {
            adapter.addItem(1, new UserSortItem(userSort, true));
        }
    }

    @Override
    public void setUserArenaInfo(UserArenaInfo arenaInfo) {
        // This row is shown only for a logged-in user, because UserArenaItem reads the profile
        // from UserDataManager. It uses the same slot-1 rule as setUserSort.
        if (UserDataManager.isLoggedIn()) {
            IFlexible item = null;
            if (adapter.getItemCount() > 1) {
                item = adapter.getItem(1);
            }

            if (item != null && item instanceof LoginItem) {
                adapter.updateItem(1, new UserArenaItem(arenaInfo), null);
            } else {
                adapter.addItem(1, new UserArenaItem(arenaInfo));
            }
        }
    }

    /**
     * Ignores isFirstLoad and always has the presenter refresh from the first page;
     * onActivityResult reuses this after login.
     */
    @Override
    protected void onLazyLoad(boolean isFirstLoad) {
        ((BattleUserSortListPresenter) presenter).refresh();
    }

    /**
     * Receives one page from the presenter. A first load drops the old ranking rows, the page is
     * appended through onLoadMoreComplete, and an empty first page adds the empty-state row at the
     * end.
     */
    @Override
    public void setData(boolean isFirstLoad, List<BattleUserSort> data) {
        // A page of 20 rows means more may follow: 20 rows gives true, 13 gives false. A final
        // page of exactly 20 still causes one more request.
        hasMore = data.size() == 20;
        if (isFirstLoad) {
            // Rows are matched by the layout item_battle_user_sort, which UserSortItem uses for
            // both ranked rows and the isMe row in slot 1.
            adapter.removeItemsOfType(new Integer[]{R.layout.item_battle_user_sort});
        }

        List list = new ArrayList<>();
        for (BattleUserSort userSort : data) {
            UserSortItem item = new UserSortItem(userSort, false);
            list.add(item);
        }
        adapter.onLoadMoreComplete(list);

        if (isFirstLoad && data.isEmpty()) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_BATTLE_SORT));
        }
    }

    /**
     * Reads battleId, so handleArguments must already have run; otherwise battleId is still 0.
     */
    protected BattleUserSortListPresenter buildPresenter() {
        return new BattleUserSortListPresenter(battleId);
    }

    /**
     * State 0 appends an in-list error row with the load-failure icon; any other state only shows
     * a toast and leaves the list unchanged.
     */
    @Override
    public void setViewState(int state) {
        if (state == 0) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(getString(R.string.error_message_service_fault_normal), R.drawable.ico_common_load_fail));
        } else {
            CommonUtil.showToast(getString(R.string.error_message_service_fault_normal_simple));
        }
    }

    /**
     * Appends a loading row at the end of the list; showContent later clears rows whose layout is
     * item_loading.
     */
    @Override
    public void showLoading() {
        adapter.addItem(adapter.getItemCount(), new LoadingItem());
    }

    @Override
    protected void initViews() {
        adapter = new ArenaFlexibleAdapter(this);
        // Header first, then the login prompt for logged-out users only. This puts the prompt in
        // slot 1, where setUserSort and setUserArenaInfo look for it.
        adapter.addItem(0, new UserSortHeaderItem());
        if (!UserDataManager.isLoggedIn()) {
            adapter.addItem(adapter.getItemCount(), new LoginItem());
        }
        // With threshold 3, onLoadMore fires once the list is scrolled to within 3 rows of its
        // end, and the loading StateViewItem is shown as the progress row.
        adapter.setEndlessScrollThreshold(3);
        adapter.setEndlessScrollListener(this, new StateViewItem(StateViewItem.STATE_LOADING));
        SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(adapter);
    }

    /**
     * Reads back what newInstance stored; without arguments getArguments() returns null and this
     * throws.
     */
    @Override
    protected void handleArguments() {
        battleId = getArguments().getInt(KEY_BATTLE_ID);
        inGarena = getArguments().getBoolean(KEY_IN_GARENA);
    }

    @Override
    protected void initView() {
        ((BattleUserSortListPresenter) presenter).attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_battle_user_sort;
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Removes every row with the item_loading layout, wherever it sits in the list.
     */
    @Override
    public void showContent() {
        adapter.removeItemsOfType(new Integer[]{R.layout.item_loading});
    }

    /**
     * Prompt row for logged-out users. It has no data, so binding does nothing, and its equals
     * returns true for any object.
     */
    class LoginItem extends AbstractFlexibleItem<LoginItem.ViewHolder> {

        @Override
        public int getLayoutRes() {
            return R.layout.item_ladder_login;
        }

        @Override
        public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {

        }

        @Override
        public boolean equals(Object inObject) {
            return true;
        }

        public class ViewHolder extends FlexibleViewHolder {

            /**
             * Opens the login screen with REQUEST_LOGIN, so onActivityResult can reload the list
             * after a successful login.
             */
            @OnClick(R.id.login)
            public void onClick() {
                startActivityForResult(LoginActivity.createIntent(activity), REQUEST_LOGIN);
            }

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * One ranking row for a BattleUserSort. With isMe it is the current user's own row in slot 1,
     * with a fixed label and a white background.
     */
    class UserSortItem extends AbstractModelItem<BattleUserSort, UserSortItem.ViewHolder> {

        private boolean isMe;

        public UserSortItem(BattleUserSort model, boolean isMe) {
            super(model);
            this.isMe = isMe;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_battle_user_sort;
        }

        /**
         * Background tint by rank: ranks 1 to 5 each have a colour resource, while any other
         * value, including 0 and the 1000 passed for the isMe row, falls to white.
         */
        int getRankColor(Context context, int source) {
            switch (source) {
                case 1:
                    return context.getResources().getColor(R.color.color_FEF5F3);
                case 2:
                    return context.getResources().getColor(R.color.color_FFF8F4);
                case 3:
                    return context.getResources().getColor(R.color.color_FEFAF4);
                case 4:
                    return context.getResources().getColor(R.color.color_FFFCF7);
                case 5:
                    return context.getResources().getColor(R.color.color_FFFFFB);
                default:
                    return context.getResources().getColor(R.color.white);
            }
        }


        @Override
        public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        /**
         * Each branch sets every view it touches, because holders are recycled between rows of
         * different rank. Rank styling comes first, and the isMe branch then overrides the number
         * text, colour, size and flag.
         */
        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
            BattleUserSort model = getModel();
            // Ranks 1 to 3 get their own number colour and a visible flag with a medal background;
            // other ranks get a shared colour and the flag hidden.
            if (model.sortId == 1) {
                holder.mTvNo.setTextColor(Color.parseColor("#ee310a"));
                holder.mTvFlag.setText("01");
                holder.mTvFlag.setVisibility(View.VISIBLE);
                holder.mTvFlag.setBackgroundResource(R.drawable.pic_player_top01);
            } else if (model.sortId == 2) {
                holder.mTvNo.setTextColor(Color.parseColor("#f56723"));
                holder.mTvFlag.setText("02");
                holder.mTvFlag.setVisibility(View.VISIBLE);
                holder.mTvFlag.setBackgroundResource(R.drawable.pic_player_top02);
            } else if (model.sortId == 3) {
                holder.mTvNo.setTextColor(Color.parseColor("#f5a623"));
                holder.mTvFlag.setText("03");
                holder.mTvFlag.setBackgroundResource(R.drawable.pic_player_top03);
                holder.mTvFlag.setVisibility(View.VISIBLE);
            } else {
                holder.mTvNo.setTextColor(Color.parseColor("#888888"));
                holder.mTvFlag.setVisibility(View.GONE);
            }
            // The isMe row shows '我' at font_size_20 and hides the flag, even when its sortId is 1
            // to 3.
            if (isMe) {
                holder.getContentView().setBackgroundColor(getRankColor(holder.getContentView().getContext(), 1000));
                holder.mTvNo.setText("我");
                holder.mTvNo.setTextColor(Color.parseColor("#888888"));
                holder.mTvNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.mTvNo.getResources().getDimensionPixelSize(R.dimen.font_size_20));
                holder.mTvFlag.setVisibility(View.GONE);
            } else {
                holder.getContentView().setBackgroundColor(getRankColor(holder.getContentView().getContext(), model.sortId));
                holder.mTvNo.setText(String.valueOf(model.sortId));
                holder.mTvNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.mTvNo.getResources().getDimensionPixelSize(R.dimen.font_size_25));
            }
            holder.mIvAvatar.setImageURI(model.photoUrl);
            holder.mLadderUserName.setText(model.userName);


            // The level cell starts as one character; a level above 0 sets a 60 by 60 image span
            // from RankLevel's icon at index 0, with the default-achievement placeholder.
            DraweeSpanStringBuilder ssb = new DraweeSpanStringBuilder("无");
            if (model.level > 0) {
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(holder.mTvLevel.getResources())
                        .setPlaceholderImage(R.drawable.pic_default_achievement).build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(RankLevel.getLevelIcon(model.level, false)).build();
                ssb.setImageSpan(holder.mTvLevel.getContext(), hierarchy, controller, 0, 60, 60, true, 2);
            }
            holder.mTvLevel.setGravity(Gravity.CENTER);
            holder.mTvLevel.setDraweeSpanStringBuilder(ssb);
            // userScore 1200 with changeScore -15 gives "1200(-15)", with 8 gives "1200(+8)", and
            // with 0 gives "1200(+0)".
            String scoreString = String.format(Locale.getDefault(), model.changeScore < 0 ? "%d(%d)" : "%d(+%d)", model.userScore, model.changeScore);
            SpannableString sp = new SpannableString(scoreString);
            // Only a positive change uses color_69bb0e, so a zero change gets color_ff5050, the
            // same colour as a loss.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(model.changeScore > 0 ? R.color.color_69bb0e : R.color.color_ff5050));
            if (scoreString.contains("(")) {
                // Both formats contain a bracket, so the span runs from it to the end: in
                // "1200(-15)" that is index 4 to 9, leaving the total uncoloured.
                sp.setSpan(foregroundColorSpan, scoreString.indexOf("("), scoreString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            holder.mLadderScore.setText(sp);
        }

        /**
         * Rows compare by model only, so the isMe row and a ranked row for the same BattleUserSort
         * are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof UserSortItem) {
                UserSortItem inItem = (UserSortItem) o;
                return getModel().equals(inItem.getModel());
            }
            return false;
        }

        public class ViewHolder extends FlexibleViewHolder {

            @BindView(R.id.tv_no)
            TTFTextView mTvNo;
            @BindView(R.id.iv_avatar)
            SimpleDraweeView mIvAvatar;
            @BindView(R.id.tv_flag)
            TTFTextView mTvFlag;
            @BindView(R.id.tv_level)
            SimpleDraweeSpanTextView mTvLevel;
            @BindView(R.id.tv_user_name)
            TextView mLadderUserName;
            @BindView(R.id.tv_score)
            TextView mLadderScore;

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The current user's arena row, placed in slot 1 by setUserArenaInfo. Avatar and name come
     * from the profile in UserDataManager, while level and score come from the UserArenaInfo.
     */
    class UserArenaItem extends AbstractModelItem<UserArenaInfo, UserArenaItem.ViewHolder> {

        public UserArenaItem(UserArenaInfo model) {
            super(model);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_battle_user_arena;
        }

        @Override
        public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
            UserArenaInfo info = getModel();
            // The profile is read at bind time, not stored in the model, so a rebind shows the
            // profile's current values.
            holder.mIvAvatar.setImageURI(UserDataManager.getUserInfo().photoUrl);
            holder.mLadderUserName.setText(UserDataManager.getUserInfo().alias);
            DraweeSpanStringBuilder ssb = new DraweeSpanStringBuilder("无");
            if (info.level > 0) {
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(holder.mTvLevel.getResources())
                        .setPlaceholderImage(R.drawable.pic_default_achievement).build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(RankLevel.getLevelIcon(info.level, false)).build();
                ssb.setImageSpan(holder.mTvLevel.getContext(), hierarchy, controller, 0, 60, 60, true, 2);
            }
            holder.mTvLevel.setGravity(Gravity.CENTER);
            holder.mTvLevel.setDraweeSpanStringBuilder(ssb);
            // Only the total is shown, with no change in brackets and no colouring: 1200 gives
            // "1200".
            String score = String.format(Locale.getDefault(), "%d", info.userScore);
            holder.mLadderScore.setText(score);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof UserArenaItem) {
                UserArenaItem inItem = (UserArenaItem) o;
                return getModel().equals(inItem.getModel());
            }
            return false;
        }

        public class ViewHolder extends FlexibleViewHolder {

            @BindView(R.id.tv_no)
            TextView mTvNo;
            @BindView(R.id.iv_avatar)
            SimpleDraweeView mIvAvatar;
            @BindView(R.id.tv_level)
            SimpleDraweeSpanTextView mTvLevel;
            @BindView(R.id.tv_user_name)
            TextView mLadderUserName;
            @BindView(R.id.tv_score)
            TextView mLadderScore;

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
                ButterKnife.bind(this, view);
            }


        }
    }

    /**
     * Fixed header row in slot 0. It binds nothing, and its equals returns true for any object, as
     * LoginItem's does.
     */
    class UserSortHeaderItem extends AbstractFlexibleItem<UserSortHeaderItem.ViewHolder> {

        @Override
        public int getLayoutRes() {
            return R.layout.item_battle_user_sort_header;
        }

        @Override
        public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {

        }

        @Override
        public boolean equals(Object inObject) {
            return true;
        }

        public class ViewHolder extends FlexibleViewHolder {

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
            }


        }
    }

    /**
     * Only a RESULT_OK from the login screen refreshes the list from the first page; a cancelled
     * login leaves it unchanged. The prompt stays in slot 1 until setUserSort or setUserArenaInfo
     * replaces it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            onLazyLoad(true);
        }
    }

    /**
     * Jumps straight to the header at position 0 with no smooth scroll.
     */
    @OnClick(R.id.action_button)
    public void onClick() {
        mRvList.scrollToPosition(0);
    }
}
