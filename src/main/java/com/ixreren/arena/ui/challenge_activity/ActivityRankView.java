/*
 * Renders a challenge's ranking block inside a parent view supplied by the caller. initViews
 * inflates the layout, adds it to the parent and caches its child views, so it must run before
 * bindRanks. bindRanks either shows a tip text in place of the list or builds up to three top rows
 * plus an optional row for the current user, each made by createRankItem. When ranks exist,
 * tapping the title opens the full rank list screen with a copy of the list.
 */
package com.ixreren.arena.ui.challenge_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.CardRank;
import com.ixreren.arena.ui.card.CardRankListActivity;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityRankView {
    private Context context;
    private ViewGroup parentView;
    private TextView noRankTips;
    private View rankTitle;
    private LinearLayout itemsContainer;
    private View rankAll;

    public ActivityRankView(Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
    }

    private View rootView;

    /**
     * Inflates one rank row, using the separate "my" layout when isMyself is true, and styles it
     * by position. Ranks 1 and 2 get their own colour and flag background. Rank 3 gets its own
     * colour but keeps the third flag background chosen as the default, and every other rank is
     * grey with that same background.
     */
    private View createRankItem(boolean isMyself, CardRank rank) {
        int headerIcon = R.drawable.pic_player_top03;
        View view;
        if (isMyself) {
            view = View.inflate(context, R.layout.challenge_rank_item_my_layout, null);
        } else {
            view = View.inflate(context, R.layout.challenge_rank_item_layout, null);
        }

        TextView tvRank = (TextView) view.findViewById(R.id.tv_rank_no);
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.rank_avatar);
        TextView tvFlag = (TextView) view.findViewById(R.id.tv_flag);
        TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_rank_day_count);


        String tvColor;
        switch (rank.rank) {
            case 1:
                tvColor = "#EE310A";
                headerIcon = R.drawable.pic_player_top01;
                break;
            case 2:
                tvColor = "#F56723";
                headerIcon = R.drawable.pic_player_top02;
                break;
            case 3:
                tvColor = "#F5A623";
                break;
            default:
                tvColor = "#555555";
                break;
        }

        // Rank number and flag views are null-checked, so either layout may leave them out, while
        // the name and count views are used without a check.
        if (tvRank != null) {
            tvRank.setText(String.valueOf(rank.rank));
            tvRank.setTextColor(Color.parseColor(tvColor));
        }
        if (tvFlag != null) {
            // Zero-pads to two digits, e.g. rank 7 shows as 07 while 12 stays 12.
            tvFlag.setText(String.format("%02d", rank.rank));
            tvFlag.setBackgroundResource(headerIcon);
        }

        if (!TextUtils.isEmpty(rank.photoUrl)) {
            avatar.setImageURI(Uri.parse(rank.photoUrl));
        }
        tvName.setText(rank.userName);
        tvCount.setText(rank.totalDay + "天");

        if (isMyself) {
            View myRankParent = view.findViewById(R.id.my_rank_parent);
            TextView tvMyRank = (TextView) view.findViewById(R.id.my_rank);
            TextView tvNoMyRank = (TextView) view.findViewById(R.id.my_no_rank);

            // A rank of zero or below means the user is not ranked, as with the placeholder
            // bindRanks builds, so the not-ranked text replaces the number.
            if (rank.rank <= 0) {
                tvNoMyRank.setVisibility(View.VISIBLE);
                myRankParent.setVisibility(View.GONE);
            } else {
                tvNoMyRank.setVisibility(View.GONE);
                myRankParent.setVisibility(View.VISIBLE);
                tvMyRank.setText(String.valueOf(rank.rank));
            }
        }

        // Each row gets full width and a fixed 70dp height, converted to pixels for the device.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPxValue(70)));

        return view;
    }

    public void initViews() {
        // Inflated with a null root, so the FrameLayout params passed to addView below decide its
        // size.
        rootView = LayoutInflater.from(context).inflate(R.layout.challenge_activtiy_rank_layout, null);
        rankAll = rootView.findViewById(R.id.rank_all);
        rankTitle = rootView.findViewById(R.id.rank_title);
        itemsContainer = (LinearLayout) rootView.findViewById(R.id.rank_items_container);
        noRankTips = (TextView) rootView.findViewById(R.id.no_rank_tips);
        parentView.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * status == 1 shows the not-open tips whatever the other arguments are.
     */
    public void bindRanks(CardRank myRank, final List<CardRank> rankList, boolean joined, int status, final String activityName) {
        parentView.setVisibility(View.VISIBLE);
        // Show the tips instead of the list when there is nothing to rank yet, or when ranking is not open
        if ((!joined && myRank == null && CommonUtil.isEmpty(rankList)) || status == 1) {
            rankAll.setVisibility(View.GONE);
            // Clearing the listener stops the title from opening the full list while the tips
            // show.
            rankTitle.setOnClickListener(null);
            if(status == 1){
                noRankTips.setText("挑战排行榜即将开放，敬请期待");
            }else{
                noRankTips.setText("我主江湖，谁与争锋？不服来战！");
            }
            noRankTips.setVisibility(View.VISIBLE);
            itemsContainer.setVisibility(View.GONE);
        } else{
            noRankTips.setVisibility(View.GONE);
            itemsContainer.setVisibility(View.VISIBLE);

            // The title becomes tappable only when there are ranks to list.
            if(!CommonUtil.isEmpty(rankList)){
                rankAll.setVisibility(View.VISIBLE);
                rankTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies into an ArrayList because createIntent takes that type, and the
                        // copy is taken at tap time from the list captured by this bind.
                        ArrayList<CardRank> list = new ArrayList<>(rankList.size());
                        list.addAll(rankList);
                        Intent intent = CardRankListActivity.createIntent(context, null, activityName, false, list);
                        context.startActivity(intent);
                    }
                });
            }

            // Cleared before rebuilding so repeated binds do not stack rows.
            itemsContainer.removeAllViews();
            if (rankList != null) {
                int showItemCount = rankList.size();
                // Caps the preview at three rows, e.g. a list of 10 shows indices 0 to 2, while a
                // list of 2 shows both.
                if (showItemCount > 3) {
                    showItemCount = 3;
                }
                for (int i = 0; i < showItemCount; i++) {
                    View rankItem = createRankItem(false, rankList.get(i));
                    itemsContainer.addView(rankItem);
                }
            }
            // A joined, logged-in user with no rank from the server still gets a row. It is a
            // placeholder with rank 0, built from the logged-in user's photo and alias, which
            // createRankItem shows as not ranked. Only the local variable is replaced.
            if (joined && myRank == null && UserDataManager.isLogin()) {
                myRank = new CardRank();
                myRank.rank = 0;
                myRank.photoUrl = UserDataManager.getUser().photoUrl;
                myRank.userName = UserDataManager.getUser().alias;
            }
            if (myRank != null) {
                View myRankItem = createRankItem(true, myRank);
                itemsContainer.addView(myRankItem);
            }
        }


    }
}
