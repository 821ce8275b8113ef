/*
 * Supplies the header row of a statistics list shown by a FlexibleAdapter. On each bind it fills
 * in rank score, user name, level icon, win and loss counts, win rate, three honor entries and a
 * new-achievement badge from two career objects given through setCareerData. After a holder is
 * created, a posted task measures the player-info area and stretches the header background to that
 * height plus the toolbar-with-status-bar size. The inner ViewHolder opens the honor list,
 * personal statistics, level rule and ladder introduction pages on click, and it reads the item's
 * careerSum directly when it builds the level rule URL.
 */
package com.ixreren.arena.ui.statistics;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.RankLevel;
import com.ixreren.arena.ui.achievement.AchievementListActivity;
import com.ixreren.arena.ui.my.statistics.MyStatisticsActivity;
import com.ixreren.arena.ui.webview.WebViewActivity;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.util.TimeUtil;
import com.ixreren.framework.widget.badgeview.BadgeFactory;
import com.ixreren.framework.widget.badgeview.BadgeView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

class StatisticsRankItem extends AbstractFlexibleItem<StatisticsRankItem.ViewHolder> {
    /**
     * Top margin in pixels, applied to the player-info area on every bind.
     */
    private int marginTop;
    /**
     * This field and playerInfoHeight are set only inside the runnable posted by createViewHolder.
     */
    private SimpleDraweeView headerBg;
    private int playerInfoHeight;

    /**
     * Both career objects start as empty instances so a bind before setCareerData still has
     * something to read.
     */
    private StatisticsHomePresenter.StatisticsHomePageBean.BasketballCareerMax careerMax = new StatisticsHomePresenter.StatisticsHomePageBean.BasketballCareerMax();
    private StatisticsHomePresenter.StatisticsHomePageBean.UserCareerSum careerSum = new StatisticsHomePresenter.StatisticsHomePageBean.UserCareerSum();

    StatisticsRankItem(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * Adds the toolbar-with-status-bar dimension to the measured player-info height; for example,
     * 300 px plus 200 px gives a 500 px tall background. The cast requires the background's parent
     * to be a FrameLayout.
     */
    private void resizeHeader(Context context) {
        int newHeight = playerInfoHeight + context.getResources().getDimensionPixelSize(R.dimen.toolbar_height_with_status_bar);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerBg.getLayoutParams();
        layoutParams.height = newHeight;

        headerBg.setLayoutParams(layoutParams);
    }

    /**
     * Identity equality means no other instance, even one holding the same data, counts as equal
     * to this item.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_statistics_head;
    }

    @Override
    public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {

        // attachToRoot is false because the adapter itself adds the row to the parent.
        final ViewHolder holder = new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        // Queued on the view so the height is read after layout instead of at inflation, when it
        // would still be 0.
        holder.bg.post(new Runnable() {
            @Override
            public void run() {
                playerInfoHeight = holder.playerInfoArea.getHeight();
                headerBg = holder.bg;
                resizeHeader(headerBg.getContext());
            }
        });
        return holder;
    }


    /**
     * Only stores the objects; the views change on the next bind. Either argument may be null, and
     * bind then replaces it with an empty instance.
     */
    public void setCareerData(StatisticsHomePresenter.StatisticsHomePageBean.BasketballCareerMax careerMax, StatisticsHomePresenter.StatisticsHomePageBean.UserCareerSum careerSum) {
        this.careerMax = careerMax;
        this.careerSum = careerSum;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        // The parameters are changed in place; the new top margin is applied on the following
        // layout pass.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.playerInfoArea.getLayoutParams();
        params.setMargins(0, marginTop, 0, 0);


        if (careerSum == null) {
            careerSum = new StatisticsHomePresenter.StatisticsHomePageBean.UserCareerSum();
        }
        if (careerMax == null) {
            careerMax = new StatisticsHomePresenter.StatisticsHomePageBean.BasketballCareerMax();
        }
        // The int cast drops any fraction of the score, so 1234.8 is shown as "1234".
        holder.mTvRankScore.setText(String.valueOf((int) careerSum.getScore()));
        // The name comes from the career data first, then from the logged-in user's alias, and
        // otherwise is empty.
        holder.mTvUserName.setText(TextUtils.isEmpty(careerSum.getPlayerName()) ? (UserDataManager.getUserInfo() != null) ? UserDataManager.getUserInfo().getAlias() : "" : careerSum.getPlayerName());
        // A level of 0 or below hides the icon entirely rather than showing a blank one.
        if (careerSum.getLevel() > 0) {
            holder.mIvRankLevel.setVisibility(View.VISIBLE);
            holder.mIvRankLevel.setImageURI(RankLevel.getLevelIcon(careerSum.getLevel(), true));
        } else {
            holder.mIvRankLevel.setVisibility(View.GONE);
        }
        holder.mLevel.setText(careerSum.getExperienceCode());
        holder.mTvWin.setText(String.valueOf(careerMax.getWinSum()));
        holder.mTvLose.setText(String.valueOf(careerMax.getLoseSum()));
        // 胜率
        holder.mTvWinRate.setText(TextUtils.isEmpty(careerMax.getWinRate()) ? "0" : careerMax.getWinRate());

        //荣誉榜
        if (careerSum.getAchievementList() != null && !careerSum.getAchievementList().isEmpty()) {
            //第一个
            int first5 = careerSum.getAchievementList().get(0).getCount();
            // With a count of 0 the icon URL ending "icon.png" becomes "icon_off.png", the text is
            // "0" and the label is disabled; with a count of 3 the original URL is kept and the
            // text reads "x3".
            String first5Img = careerSum.getAchievementList().get(0).getPicUrl();
            holder.mIvHonor1.setImageURI(first5 == 0 ? first5Img.replace(".png", "_off.png") : first5Img);
            holder.mTvHonor1.setText(first5 == 0 ? String.valueOf(0) : "x" + first5);
            holder.mTvHonor1.setEnabled(first5 != 0);
            //第二个
            int secondReplayGame = careerSum.getAchievementList().get(1).getCount();
            String secondReplayGameImg = careerSum.getAchievementList().get(1).getPicUrl();
            holder.mIvHonor2.setImageURI(secondReplayGame == 0 ? secondReplayGameImg.replace(".png", "_off.png") : secondReplayGameImg);
            holder.mTvHonor2.setText(secondReplayGame == 0 ? String.valueOf(0) : "x" + secondReplayGame);
            holder.mTvHonor2.setEnabled(secondReplayGame != 0);
            //第三个
            int finals = careerSum.getAchievementList().get(2).getCount();
            String finalsImg = careerSum.getAchievementList().get(2).getPicUrl();
            holder.mIvHonor3.setImageURI(finals == 0 ? finalsImg.replace(".png", "_off.png") : finalsImg);
            holder.mTvHonor3.setText(finals == 0 ? String.valueOf(0) : "x" + finals);
            holder.mTvHonor3.setEnabled(finals != 0);
        }

        // The badge shows the new-achievement count, capped as text so that 150 appears as "99+".
        if (careerSum.getNewAchievementNum() > 0) {
            holder.setBadge(
                    BadgeFactory.create(ArenaGameApplication.getAppContext())
                            .setTextColor(Color.WHITE)
                            .setTextSize(10)
                            .setBadgeBackground(ArenaGameApplication.getAppContext().getResources().getColor(R.color.color_ff5050))
                            .setBadgeText((careerSum.getNewAchievementNum() > 99 ? "99+" : String.valueOf(careerSum.getNewAchievementNum())))
                            .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                            .bind(holder.mLabelMyHonor)
            );
        } else {
            // Passing null unbinds any badge left over from an earlier bind of this holder.
            holder.setBadge(null);
        }
    }

    /**
     * The class is non-static so its click handlers can read the enclosing item's careerSum.
     */
    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.area_player_info)
        View playerInfoArea;
        @BindView(R.id.btn_help)
        ImageView mBtnHelp;
        @BindView(R.id.tv_rank_score)
        TTFTextView mTvRankScore;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.iv_rank_level)
        SimpleDraweeView mIvRankLevel;
        @BindView(R.id.level)
        TextView mLevel;
        @BindView(R.id.tv_win)
        TTFTextView mTvWin;
        @BindView(R.id.tv_lose)
        TTFTextView mTvLose;
        @BindView(R.id.tv_win_rate)
        TTFTextView mTvWinRate;
        @BindView(R.id.area_user_rank_statistics)
        FrameLayout mAreaUserRankStatistics;
        @BindView(R.id.label_my_honor)
        TextView mLabelMyHonor;
        @BindView(R.id.tv_honor_1)
        TTFTextView mTvHonor1;
        @BindView(R.id.tv_honor_2)
        TTFTextView mTvHonor2;
        @BindView(R.id.tv_honor_3)
        TTFTextView mTvHonor3;
        @BindView(R.id.iv_honor_1)
        SimpleDraweeView mIvHonor1;
        @BindView(R.id.iv_honor_2)
        SimpleDraweeView mIvHonor2;
        @BindView(R.id.iv_honor_3)
        SimpleDraweeView mIvHonor3;
        @BindView(R.id.area_user_honor)
        LinearLayout mAreaUserHonor;
        @BindView(R.id.image)
        SimpleDraweeView bg;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the @BindView fields and attaches the @OnClick handlers through the generated
            // binding class.
            ButterKnife.bind(this, view);
        }

        //跳转到荣誉榜页面
        @OnClick(R.id.area_user_honor)
        void openMyHonorActivity(View view) {
            // Besides opening the honor list, this stores the current time under
            // "time_browse_achievement" and removes the badge, so the new-achievement marker
            // disappears at once.
            view.getContext().startActivity(AchievementListActivity.newIntent(view.getContext()));
            SharedPreferencesUtils.getInstance().putString("time_browse_achievement", TimeUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            if (badgeView != null) {
                badgeView.unbind();
                badgeView = null;
            }
        }

        //开放我的统计页面
        @OnClick(R.id.area_user_statistics)
        void openMyStatisticsPage(View view) {
            view.getContext().startActivity(MyStatisticsActivity.getStartIntent(view.getContext()));
        }

        //天梯等级
        @OnClick(R.id.level_parent)
        void OpenAboutRule(View view) {
            // Builds the level page URL from the configured H5 base, the URI-encoded user alias
            // and two careerSum values, with fixed defaults when careerSum is null.
            String aboutrule = String.format("%saboutrule?username=%s&level=%s&exp=%s", UrlDomainConfig.getInstance().getH5Url(), UserDataManager.getUserInfo() == null ? "" : Uri.encode(UserDataManager.getUserInfo().getAlias()),
                    careerSum == null ? 0 : careerSum.getExperienceCode(), careerSum == null ? "LV 0" : careerSum.getExperienceValue());
            view.getContext().startActivity(WebViewActivity.createIntent(view.getContext(),
                    aboutrule, "我的等级"));
        }

        //开放天梯介绍页面
        @OnClick(R.id.btn_help)
        void openRankIntroductionPage(View view) {

            // Share texts for the web page, passed under the keys that the share intent builder
            // reads.
            Bundle shareData = new Bundle();
            shareData.putString("share_title", "天梯介绍 -「全民篮球」");
            shareData.putString("share_content", "1 分钟，带你了解全民篮球的天梯体系");

            shareData.putString("share_content_weibo", "1 分钟，带你了解全民篮球的天梯体系 @示例账号");

            // Without a user id the userId query parameter is left out and the page opens with the
            // bare URL.
            if (TextUtils.isEmpty(UserDataManager.getUserId())) {
                view.getContext().startActivity(WebViewActivity.createIntentWithShareModel(view.getContext(),
                        String.format("%saboutrank", UrlDomainConfig.getInstance().getH5Url()),
                        "什么是天梯？", shareData));
            } else {
                view.getContext().startActivity(WebViewActivity.createIntentWithShareModel(view.getContext(),
                        String.format("%saboutrank?userId=%s", UrlDomainConfig.getInstance().getH5Url(), UserDataManager.getUserId()),
                        "什么是天梯？", shareData));
            }
        }

        /**
         * Current badge on the honor label; it is replaced in setBadge and cleared in
         * openMyHonorActivity.
         */
        private BadgeView badgeView;

        /**
         * Unbinds any previous badge first, so at most one badge is ever attached to the label;
         * passing null only clears it.
         */
        void setBadge(BadgeView badgeView) {
            if (this.badgeView != null) {
                this.badgeView.unbind();
                this.badgeView = null;
            }
            this.badgeView = badgeView;
        }
    }
}
