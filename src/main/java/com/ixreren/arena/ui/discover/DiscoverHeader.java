/*
 * Builds the header of the discover list. It holds shortcut buttons to teams, stadiums, the ladder
 * tab, search and template creation. It also holds a banner carousel inflated lazily from a
 * ViewStub, a daily counter line and a DiscoverCardView grid. DiscoverFragment calls showBanners
 * or hideBanner, setStatis, getMyTemplate and the auto-play methods, and forwards activity results
 * so a login started here can lead on to template creation.
 */
package com.ixreren.arena.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Banner;
import com.ixreren.arena.ui.card.create_template.CreateCustomCardTemplateActivity;
import com.ixreren.arena.ui.card.search_template.CardTemplateSearchActivity;
import com.ixreren.arena.ui.challenge_activity.ChallengeActivity;
import com.ixreren.arena.ui.game.GameChannelFragment;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.ui.stadium.StadiumListActivity;
import com.ixreren.arena.ui.team.list.TeamListActivity;
import com.ixreren.arena.ui.webview.WebViewActivity;
import com.ixreren.framework.util.DeviceUtil;

import java.util.ArrayList;

public class DiscoverHeader extends LinearLayout {

    private Context context;
    private ViewStub bannerStub;

    public DiscoverHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public DiscoverHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    /**
     * Set only by the constructor that takes a DiscoverFragment; the other two constructors leave
     * it null. The create-template click uses it when the user is logged out.
     */
    private DiscoverFragment fragment;
    public DiscoverHeader(DiscoverFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        initViews();
    }

    private void initViews() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.discover_header_layout, this);
        // The stub stays uninflated until the first showBanners call.
        bannerStub = (ViewStub) findViewById(R.id.vs_banner);
        cardView = (DiscoverCardView) findViewById(R.id.discover_card_view);

        setClickListeners();
    }

    private void setClickListeners() {
        findViewById(R.id.to_team).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(TeamListActivity.createIntent(context));
            }
        });

        findViewById(R.id.to_stadium).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(StadiumListActivity.newIntent(context));
            }
        });

        findViewById(R.id.to_ladder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the context, so this shortcut needs the header to be hosted by a
                // HomeActivity.
                final HomeActivity homeActivity = (HomeActivity) context;
                homeActivity.showMatchPage();

                // After switching to the match page, waits 200 ms before looking up the game
                // channel fragment by its class-name tag. It selects tab 2 only if that fragment
                // is found and visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = homeActivity.getSupportFragmentManager().findFragmentByTag(GameChannelFragment.class.getSimpleName());
                        if(fragment != null && fragment.isVisible()){
                            if(fragment instanceof GameChannelFragment){
                                ((GameChannelFragment)fragment).selectTab(2);
                            }
                        }
                    }
                }, 200);
            }
        });

        findViewById(R.id.btn_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(CardTemplateSearchActivity.newIntent(context));
            }
        });

        findViewById(R.id.to_create_card_template).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When logged out, login starts for result with request code 21862.
                // handleActivityResult opens the create screen once login returns RESULT_OK.
                if(UserDataManager.isLoggedIn()) {
                    context.startActivity(CreateCustomCardTemplateActivity.createIntent(context));
                } else{
                    fragment.startActivityForResult(LoginActivity.createIntent(context), 21862);
                }
            }
        });
    }

    public void hideBanner(){
        // The banner exists only after showBanners has run, so a hide before that does nothing.
        if(banner != null){
            banner.setVisibility(GONE);
        }
    }

    public void setStatis(int checkCount, int myCheckCount){
        TextView dataView = (TextView) findViewById(R.id.statis_data);
        // The counter text includes the user's own count only when someone is logged in.
        if(UserDataManager.isLoggedIn()){
            dataView.setText(String.format("今天 - %s人已打卡/我打卡%s次", checkCount, myCheckCount));
        } else {
            dataView.setText(String.format("今天 - %s人已打卡", checkCount));
        }
        dataView.setVisibility(View.VISIBLE);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        // Matches the request code used by the create-template click; a cancelled or failed login
        // does nothing.
        if(requestCode == 21862){
            if(resultCode == Activity.RESULT_OK){
                context.startActivity(CreateCustomCardTemplateActivity.createIntent(context));
            }
        }
    }

    private ConvenientBanner banner;
    public void showBanners(final ArrayList<Banner> banners) {
        // A ViewStub can be inflated only once, so the inflated carousel is kept and reused on
        // later calls.
        if(banner == null){
            banner =  (ConvenientBanner)bannerStub.inflate();
        }
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Height keeps a 334:750 ratio to the screen width, e.g. 1080 × 334 / 750 = 480 px after
        // integer division.
        params.height = DeviceUtil.getScreenWidth(getContext()) * 334 /750;
        banner.setVisibility(VISIBLE);

        // Each call resets the pages to the given list and replaces the click listener, which
        // reads from that same list.
        banner.setPages(new CBViewHolderCreator() {
                  @Override
                  public BannerImageHolderView createHolder() {
                      return new BannerImageHolderView();
                  }
              }, banners)
              .setOnItemClickListener(new OnItemClickListener() {
                  @Override
                  public void onItemClick(final int position) {
                      final Banner clickedBanner = banners.get(position);
                      if(clickedBanner.getType() == 1){ // 1挑战活动
                          context.startActivity(ChallengeActivity.createIntentByCardId(context, banners.get(position).getBizId()));
                      } else if(clickedBanner.getType() == 0 && !TextUtils.isEmpty(clickedBanner.getActiveUrl())){
                          Bundle args = new Bundle();
                          args.putString("share_title", clickedBanner.getName());
                          args.putString("share_content", clickedBanner.getName());
                          args.putString("share_content_weibo", clickedBanner.getName());
                          context.startActivity(WebViewActivity.createIntentWithShareModel(context, clickedBanner.getActiveUrl(), clickedBanner.getName(), args));
                      }
                  }
              })
              .setPageIndicator(new int[]{R.drawable.shape_page_indicator, R.drawable.shape_page_indicator_focused})
              .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Looping, manual swiping and a 3000 ms auto-turn are applied on every call, after the
        // pages are set.
        banner.setCanLoop(true);
        banner.setManualPageable(true);
        banner.startTurning(3000);
    }

    // 操作 banner 的自动播放
    public void stopAutoPlay(){
        // Both auto-play methods check the banner and its turning state. They do nothing before
        // showBanners or when the carousel is already in the requested state.
        if(banner != null && banner.isTurning()){
            banner.stopTurning();
        }
    }
    public void startAutoPlay(){
        if(banner != null && !banner.isTurning()){
            banner.startTurning(3000);
        }
    }

    /**
     * Assigned in initViews from the inflated layout; getMyTemplate delegates to it.
     */
    private DiscoverCardView cardView;

    public void getMyTemplate(){
        cardView.getMyTemplate();
    }

}
