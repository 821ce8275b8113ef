/*
 * Shows a read-only card leaderboard whose rows all arrive in the launch intent, so the list never
 * loads or refreshes itself. createIntent packs the extras, and handleIntent reads back the name,
 * the game-card flag and the rank list. initView then builds the title, the recycler and the
 * adapter from those fields, so handleIntent must run before onCreate reaches initView. The
 * adapter styles the first three positions as podium rows. It shows completed games for game cards
 * and days for all other cards.
 */
package com.ixreren.arena.ui.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardRank;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CardRankListActivity extends ArenaBaseActivity implements View.OnClickListener, CardRankListView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.card_rank_list)
    HTRecyclerView mCardRankList;

    private static final String CARD_TEMPLATE = "mCardTemplate";
    private static final String CARD_NAME = "cardName";
    private static final String RANKS = "ranks";
    private static final String IS_GAME_CARD = "isGameCard";

    private CardRankAdapter adapter;
    private ArrayList<CardRank> ranks;
    private String cardName;
    //比赛卡显示完成场次，其他卡显示天数
    private boolean isGameCard = false;


    /**
     * Extra keys here must match the ones handleIntent reads; ranks goes in as a Parcelable
     * ArrayList and comes back through getParcelableArrayListExtra.
     */
    public static Intent createIntent(Context context, CardTemplate cardTemplate, String name, boolean isGameCard, ArrayList<CardRank> ranks) {
        Intent intent = new Intent(context, CardRankListActivity.class);
        intent.putExtra(CARD_TEMPLATE, cardTemplate);
        intent.putExtra(CARD_NAME, name);
        intent.putExtra(IS_GAME_CARD, isGameCard);
        intent.putExtra(RANKS, ranks);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_rank_list;
    }

    @Override
    public void setData(boolean pullToRefresh, List<CardRank> data) {
        if (pullToRefresh) {
            adapter.replaceAll(data);
        } else {
            adapter.appendAll(data);
        }
    }

    @Override
    public void setViewState(int state) {
        mCardRankList.showState(state);
    }

    @Override
    public void showLoading() {
        mCardRankList.showLoadedContent();
    }

    public void initView() {
        // A null or empty name gives the plain title "排行榜"; otherwise the name is framed, e.g.
        // cardName "Run" gives "「Run」排行榜".
        if (TextUtils.isEmpty(cardName)) {
            mTvTitle.setText("排行榜");
        } else {
            mTvTitle.setText(MessageFormat.format("「{0}」排行榜", cardName));
        }
        // Loading more and pull-to-refresh are both off because every row is supplied up front by
        // the intent.
        mCardRankList.setCanLoadMore(false);
        mCardRankList.setCanRefresh(false);
        mCardRankList.addItemDecoration(RecycleViewDividerFactory.createDivider(this));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCardRankList.setLayoutManager(linearLayoutManager);
        // The ranks extra can be absent, which leaves ranks null; an empty list keeps the adapter
        // from receiving null.
        if (ranks == null) {
            ranks = new ArrayList<>();
        }
        adapter = new CardRankAdapter(this, ranks);
        mCardRankList.setAdapter(adapter);
    }

    @Override
    protected void handleIntent() {
        cardName = getIntent().getStringExtra(CARD_NAME);
        isGameCard = getIntent().getBooleanExtra(IS_GAME_CARD, false);
        // Returns null when the intent carries no ranks extra; initView handles that case.
        ranks = getIntent().getParcelableArrayListExtra(RANKS);
    }

    @Override
    public void showContent() {
        mCardRankList.finishLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Non-static inner class so bindItemViewHolder can read the activity's isGameCard flag.
     */
    private class CardRankAdapter extends BaseRecyclerViewAdapter<CardRank> {

        CardRankAdapter(Context context, List<CardRank> list) {
            super(context, list);
            this.itemLayoutId = R.layout.item_card_rank;
        }

        @Override
        protected void bindItemViewHolder(RecyclerViewHolder holder, int position) {
            CardRank item = getItem(position);
            holder.setTextString(R.id.tv_user_name, item.userName);
            holder.loadImageUrl(R.id.img_card_rank_avatar, item.photoUrl);
            // Rows 0 to 2 get their own colour and a visible "01" to "03" badge; every other row
            // hides the badge, which matters because recycled holders may still show one from a
            // top-three row.
            if (position == 0) {
                holder.setTextColor(R.id.tv_rank_no, Color.parseColor("#ee310a"));
                holder.setTextString(R.id.tv_flag, "01");
                holder.setVisibility(R.id.tv_flag, View.VISIBLE);
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.pic_player_top01);
            } else if (position == 1) {
                holder.setTextColor(R.id.tv_rank_no, Color.parseColor("#f56723"));
                holder.setTextString(R.id.tv_flag, "02");
                holder.setVisibility(R.id.tv_flag, View.VISIBLE);
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.pic_player_top02);

            } else if (position == 2) {
                holder.setTextColor(R.id.tv_rank_no, Color.parseColor("#f5a623"));
                holder.setTextString(R.id.tv_flag, "03");
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.pic_player_top03);
                holder.setVisibility(R.id.tv_flag, View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_rank_no, Color.parseColor("#888888"));
                holder.setVisibility(R.id.tv_flag, View.GONE);
            }
            // The rank is derived from list order, not from the item: position 0 shows "1" and
            // position 9 shows "10".
            holder.setTextString(R.id.tv_rank_no, String.valueOf(position + 1));
            // Non-game cards show totalDay with "天"; game cards show completedCount with "场".
            if (!isGameCard) {
                holder.setTextString(R.id.tv_rank_count, item.totalDay + "天");
            } else {
                holder.setTextString(R.id.tv_rank_count, item.completedCount + "场");
            }
        }
    }
}
