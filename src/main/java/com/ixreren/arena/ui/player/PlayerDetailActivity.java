/*
 * Shows one player's profile header above a tabbed pager of statistics, games, videos and, when
 * enabled, an info page. From this screen the user can share the profile, open the player's team,
 * start binding or change the avatar. handleIntent reads the intent extras into @State fields, and
 * createPresenter hands those fields to PlayerDetailPresenter. onStart attaches the view and calls
 * load, and the presenter answers through showPlayer, showError and showLoading. EventBus events
 * from the child pages update the name, the number and the share button. An avatar change goes
 * through the permission dispatcher to pickAvatar and then to the presenter's uploadAvatar.
 */
package com.ixreren.arena.ui.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.data.model.RankLevel;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.common.SimpleErrorActivity;
import com.ixreren.arena.ui.player.bind.PlayerBindActivity;
import com.ixreren.arena.ui.player.game.PlayerGameListFragment;
import com.ixreren.arena.ui.player.info.PlayerInfoFragment;
import com.ixreren.arena.ui.player.statistics.PlayerStatisticsFragment;
import com.ixreren.arena.ui.player.video.PlayerVideoListFragment;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.arena.ui.team.helper.PlayerShareHelper;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.FragmentUtil;

import icepick.State;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for the permission dispatcher, which calls pickAvatar once the camera permission
 * is held.
 */
@RuntimePermissions
public class PlayerDetailActivity extends ArenaMvpActivity implements
    PlayerDetailContract.View {

  /**
   * EXTRA_PLAYER carries a whole Player, while EXTRA_PLAYER_ID carries only an id for callers that
   * have no Player at hand.
   */
  private static final String EXTRA_PLAYER = "player";
  private static final String EXTRA_PLAYER_ID = "player_id";
  private static final String EXTRA_TEAM_ID = "team_id";
  private static final String EXTRA_SHOW_INFO = "show_info";
  private static final String EXTRA_IS_MANAGER = "is_manager";

  /**
   * The Icepick injector saves and restores these across recreation; mGameCount is the last count
   * sent by StatisticsCanShareEvent and is what the share helper receives.
   */
  @State Player player;
  @State String playerId;
  @State String teamId;
  @State boolean isShowInfo;
  @State boolean isManager;
  @State int mGameCount;

  @BindView(R.id.view_pager) ViewPager mViewPager;
  @BindView(R.id.nsv) NestedScrollView mNsv;
  @BindView(R.id.iv_player_avatar) SimpleDraweeView mIvPlayerAvatar;
  @BindView(R.id.tv_player_name) TextView mTvPlayerName;
  @BindView(R.id.iv_rank_level) SimpleDraweeView mIvRankLevel;
  @BindView(R.id.tv_player_number) TextView mTvPlayerNumber;
  @BindView(R.id.tv_player_team_name) TextView mTvPlayerTeamName;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.collapsing_toolbar_layout) CollapsingToolbarLayout mCollapsingToolbarLayout;
  @BindView(R.id.tab_layout) TabLayout mTabLayout;
  @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
  @BindView(R.id.tv_bind) TextView mTvBind;
  @BindView(R.id.btn_bind) LinearLayout mBtnBind;
  @BindView(R.id.btn_share) ImageView mBtnShare;

  private ViewPagerAdapter pagerAdapter;
  /**
   * Kept so showPlayer can push each loaded player into the info page; it stays null when
   * isShowInfo is false.
   */
  private PlayerInfoFragment infoFragment;
  private PlayerShareHelper shareHelper;


  /**
   * Leaves the show-info and manager extras unset, so handleIntent reads both as false: there is
   * no info tab and the avatar cannot be changed.
   */
  public static Intent createIntent(Context context, Player player, String teamId) {
    Intent intent = new Intent(context, PlayerDetailActivity.class);
    intent.putExtra(EXTRA_PLAYER, player);
    intent.putExtra(EXTRA_TEAM_ID, teamId);
    return intent;
  }

  public static Intent createIntent(Context context, Player player, String teamId, boolean showInfo, boolean isManager) {
    Intent intent = new Intent(context, PlayerDetailActivity.class);
    intent.putExtra(EXTRA_PLAYER, player);
    intent.putExtra(EXTRA_TEAM_ID, teamId);
    intent.putExtra(EXTRA_SHOW_INFO, showInfo);
    intent.putExtra(EXTRA_IS_MANAGER, isManager);
    return intent;
  }



  /**
   * Passes only an id, so player stays null and the header stays empty until load succeeds and
   * showPlayer runs.
   */
  public static Intent createIntentById(Context context, String playerId, String teamId) {
    Intent intent = new Intent(context, PlayerDetailActivity.class);
    intent.putExtra(EXTRA_PLAYER_ID, playerId);
    intent.putExtra(EXTRA_TEAM_ID, teamId);
    return intent;
  }

  /**
   * The helper is built on the first tap only, so it keeps the player and mGameCount from that
   * moment; later StatisticsCanShareEvent counts do not reach an existing helper. player must be
   * non-null here.
   */
  private void share() {
    if (shareHelper == null) {
      shareHelper = new PlayerShareHelper(player, this, SportTypeHelper.getSportType(), mGameCount, player.bindingEntrance == 1);
    }
    shareHelper.showDialog();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_player_detail;
  }

  /**
   * Stores the player as well as drawing it, so the next onStart can redraw the header at once
   * before the reload finishes.
   */
  @Override
  public void showPlayer(Player player) {
    this.player = player;
    if (!TextUtils.isEmpty(player.logoUrl)) {
      mIvPlayerAvatar.setImageURI(ImageUtil.getScaledImageUrl(player.logoUrl, 70, 70, 90));
    }
    mTvPlayerName.setText(player.playerName);
    mTvTitle.setText(player.playerName);
    mTvPlayerNumber.setText(player.getFormattedPlayerNumber() + "号");
    if (player.team != null) {
      mTvPlayerTeamName.setVisibility(View.VISIBLE);
      mTvPlayerTeamName.setText(player.team.teamName);
    } else {
      mTvPlayerTeamName.setVisibility(View.GONE);
    }

    // Puts the bind icon left of the number only when checkIsBinding is 1; a resource id of 0
    // clears the drawable.
    mTvPlayerNumber.setCompoundDrawablesWithIntrinsicBounds(
        player.checkIsBinding == 1 ? R.drawable.ico_bind : 0, 0, 0, 0);
    // For example, level 0 or below hides the icon, and level 3 shows RankLevel.getLevelIcon(3,
    // false).
    if (player.level <= 0) {
      // hide level icon
      mIvRankLevel.setVisibility(View.GONE);
    } else {
      mIvRankLevel.setVisibility(View.VISIBLE);
      mIvRankLevel.setImageURI(RankLevel.getLevelIcon(player.level, false));
    }

    if (infoFragment != null) {
      infoFragment.updatePlayer(player);
    }

    if (player.bindingEntrance == 1 && player.canBindPlayer()) {
      mBtnBind.setVisibility(View.VISIBLE);
    } else {
      mBtnBind.setVisibility(View.GONE);
    }
  }

  /**
   * Opens the error screen with the message and finishes this activity, so it leaves the back
   * stack; the presenter calls this both on a failed load and when the loaded player is null.
   */
  @Override
  public void showError(String message) {
    startActivitySafely(SimpleErrorActivity.newIntent(this, "球员详情", message, R.drawable.ico_common_load_fail));
    finish();
  }

  @Override
  public void showLoading(boolean isLoading) {
    if (isLoading) {
      HTWaitingDialog.show(this);
    } else {
      HTWaitingDialog.dismiss(this);
    }
  }

  @OnClick(R.id.btn_bind)
  void bindPlayer() {
    startActivity(PlayerBindActivity.newIntent(this, player));
  }

  /**
   * Reads playerId and teamId, so handleIntent must fill them before the presenter is made;
   * otherwise nulls reach the presenter.
   */
  @Override
  protected PlayerDetailContract.Presenter createPresenter() {
    return new PlayerDetailPresenter(playerId, teamId);
  }

  @OnClick(R.id.iv_player_avatar)
  void changePlayerAvatar(){
    // The avatar can be changed only when the info page is enabled and the viewer is a manager or
    // the player themself; player is dereferenced here, so a player must already be passed in or
    // loaded.
    if (isShowInfo && (isManager || player.isMe())) {
      PlayerDetailActivityPermissionsDispatcher.withCameraPermission(this);
    }
  }

  @Override
  protected void handleIntent() {
    if (getIntent() != null) {
      // A Player extra wins: its playerId is used and EXTRA_PLAYER_ID is ignored.
      player = getIntent().getParcelableExtra(EXTRA_PLAYER);
      if (player != null) {
        playerId = player.playerId;
      } else {
        playerId = getIntent().getStringExtra(EXTRA_PLAYER_ID);
      }
      teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
      isShowInfo = getIntent().getBooleanExtra(EXTRA_SHOW_INFO, false);
      isManager = getIntent().getBooleanExtra(EXTRA_IS_MANAGER, false);
    }
  }

  @Override
  protected void setStatusBarColor() {
    // API 23 and above get a white status bar; older versions get the color_000000_a20 resource.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    } else {
      StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_000000_a20));
    }
  }

  /**
   * Runs only after the camera permission is held; it uploads only the first chosen photo's path,
   * and a failed pick shows a toast.
   */
  @NeedsPermission("android.permission.CAMERA")
  public void pickAvatar() {
    new UploadImgUtil(this, true, 0, 0, true).showPictureChooser(new GalleryFinal.OnHandlerResultCallback() {
      @Override
      public void onHanlderFailure(int requestCode, String errorMsg) {
        CommonUtil.showToast("choose image fail");
      }

      @Override
      public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
        if (!CommonUtil.isEmpty(list)) {
          ((PlayerDetailContract.Presenter) presenter).uploadAvatar(list.get(0).getPhotoPath());
        }
      }
    });
  }

  @OnClick({R.id.btn_back, R.id.btn_share})
  public void onClick(View view) {
    // Share and back use this one handler, so the view id tells them apart.
    switch (view.getId()) {
      case R.id.btn_back:
        onBackPressed();
        break;
      case R.id.btn_share:
        share();
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so the two @Subscribe handlers run only while
    // the activity exists.
    EventBus.getDefault().register(this);
    pagerAdapter = new ViewPagerAdapter(FragmentUtil.getFragmentManager(this));
    // Tabs go statistics, games, videos, then info when isShowInfo is set; the games fragment
    // takes teamId before playerId.
    pagerAdapter.addFragment(getString(R.string.game_statistics), PlayerStatisticsFragment.newInstance(playerId, teamId));
    pagerAdapter.addFragment(getString(R.string.game), PlayerGameListFragment.newInstance(teamId, playerId));
    pagerAdapter.addFragment(getString(R.string.video), PlayerVideoListFragment.newInstance(playerId, teamId));
    if (isShowInfo) {
      if (infoFragment == null) {
        infoFragment = PlayerInfoFragment.newInstance(isManager);
      }
      pagerAdapter.addFragment(getString(R.string.information), infoFragment);
    }
    mViewPager.setAdapter(pagerAdapter);
    // Keeps every page, three or four of them, alive off screen, so no page is rebuilt when the
    // user swipes.
    mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    mTabLayout.setupWithViewPager(mViewPager);

    mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      boolean isTitleShown = false;
      int totalScrollRange = -1;

      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // -1 marks the range as not yet read; the value from the first callback is cached and
        // reused.
        if (totalScrollRange == -1) {
          totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // The offset is 0 when the bar is expanded and -totalScrollRange when fully collapsed;
        // with a range of 300, an offset of -300 sums to 0 and shows the title, and any other
        // offset hides the title if it was shown.
        if (totalScrollRange + verticalOffset == 0) {
          mTvTitle.setVisibility(View.VISIBLE);
          isTitleShown = true;
        } else if (isTitleShown) {
          mTvTitle.setVisibility(View.GONE);
          isTitleShown = false;
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
  }

  /**
   * Updates only the name and number labels; the collapsed title and the stored player keep their
   * old values.
   */
  @Subscribe
  public void onEvent(Event.PlayerInfoChangedEvent event) {
    mTvPlayerName.setText(event.getPlayerName());
    mTvPlayerNumber.setText(event.getPlayerNumber() + "号");
  }

  @Subscribe
  public void onEvent(Event.StatisticsCanShareEvent event) {
    mGameCount = event.getCount();
    mBtnShare.setVisibility(mGameCount > 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Forwards the result so the dispatcher can call pickAvatar when the camera request was
    // granted.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PlayerDetailActivityPermissionsDispatcher.onRequestResult(this, requestCode, grantResults);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Redraws any known player at once, then attaches and reloads on every start, so the header
    // refreshes each time the screen comes back.
    if (player != null) {
      showPlayer(player);
    }
    ((PlayerDetailContract.Presenter) presenter).attachView(this);
    ((PlayerDetailContract.Presenter) presenter).load();
  }

  @OnClick(R.id.tv_player_team_name)
  void openTeamDetail(){
    // Needs player.team; showPlayer hides the team label that triggers this when team is null.
    startActivity(TeamDetailActivity.newIntentWithTeam(this, player.team));
  }
}
