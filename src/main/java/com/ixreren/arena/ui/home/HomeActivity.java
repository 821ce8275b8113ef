/*
 * Home screen with four tabs that swap fragments in one container. It also has a join-battle
 * bottom sheet, a QR scanner for joining battles, handling for deep links and push messages, and a
 * press-back-twice exit. mCheckIdx holds the view id of the tab shown, or 0. It is taken from the
 * intent extra in handleIntent, may be restored from saved state, and is passed to showPageById in
 * onCreate. Each show*Page method compares against it so the same fragment is not shown again.
 * Camera access goes through HomeActivityPermissionsDispatcher, which calls back one of the two
 * annotated camera methods.
 */
package com.ixreren.arena.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.tools.barcode.BarCodeScannerActivity;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.battle.BattleListActivity;
import com.ixreren.arena.ui.battle.detail.BattleDetailActivity;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.arena.ui.challenge_activity.ChallengeActivity;
import com.ixreren.arena.ui.discover.DiscoverFragment;
import com.ixreren.arena.ui.game.GameChannelFragment;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.ui.message.PushMessageHandler;
import com.ixreren.arena.ui.my.MyFragment;
import com.ixreren.arena.ui.statistics.StatisticsHomeFragment;
import com.ixreren.arena.upgrade.UpgradeManager;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.util.PermissionUtil;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.umeng.analytics.MobclickAgent;

import icepick.State;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeActivity extends ArenaBaseActivity implements IHomeActivityView, JoinBattleBottomDialog.OnBattleBottomDialogFragmentListener {

 /**
  * Compared and updated by every show*Page method except showJoinMatchPanel. For statistics it
  * changes only after the login check passes.
  */
 @State int mCheckIdx = 0;

 /**
  * Time of the last back press that did not exit, used for the two-second window in onKeyDown.
  */
 private long lastBackPressTime;

 @BindView(R.id.btn_home_match) TextView mBtnMatch;

 @BindView(R.id.btn_home_statistics) TextView mBtnStatistics;

 @BindView(R.id.btn_home_discover) TextView mBtnFind;

 @BindView(R.id.btn_home_my) TextView mBtnMe;

 @BindView(R.id.btn_home_join_match) ImageView mBtnJoinMatch;

 @BindView(R.id.content_container_home) ViewGroup contentContainer;

 /**
  * Each tab fragment is created the first time its tab is shown, then reused.
  */
 private StatisticsHomeFragment statisticsFragment;

 private GameChannelFragment channelFragment;

 private DiscoverFragment discoverFragment;

 private MyFragment myFragment;
 JoinBattleBottomDialog joinBattleDialog;

 private static final String checkedIdsKey = "checked_ids";

 public static Intent createIntent(Context context) {
  return new Intent(context, HomeActivity.class);
 }

 /**
  * checkIds should be one of the tab button ids. Any other value falls to the default case in
  * showPageById.
  */
 public static Intent createIntentWithChecked(Context context, int checkIds) {
  Intent intent = new Intent(context, HomeActivity.class);
  intent.putExtra(checkedIdsKey, checkIds);
  return intent;
 }

 private void showPageById(int checkedId) {

  switch (checkedId) {

   case R.id.btn_home_discover:
    showDiscoverPage();
    break;

   case R.id.btn_home_statistics:
    showStatisticsPage();
    break;

   case R.id.btn_home_match:
    showMatchPage();
    break;

   case R.id.btn_home_my:
    showMyPage();
    break;

   // Handles 0 and unknown ids: statistics for a logged-in user, discover otherwise.
   default:
    if (UserDataManager.hasUserInfo()) {
     showStatisticsPage();
    } else {
     showDiscoverPage();
    }
    break;

  }

 }

 /**
  * The H5 base URL followed by "garena/" is compiled as a regex, so characters such as '.' in it
  * match any character.
  */
 private void handleScanResult(String qrCodeText) {
  // 二维码匹配战局 做页面跳转
  Pattern pattern = Pattern.compile(UrlDomainConfig.getInstance().getH5Url() + "garena/");
  if (qrCodeText.startsWith("https")) {
   qrCodeText = qrCodeText.replace("https", "http");
  } else if (!qrCodeText.contains("http")) {
   qrCodeText = "http://" + qrCodeText;
  }

  if (pattern.matcher(qrCodeText).find()) {
   if (qrCodeText.contains("?")) {
    qrCodeText = qrCodeText.substring(0, qrCodeText.indexOf("?"));
   }
   // Takes the text after the last '/' and parses it with SafeUtil.tryParseToInt.
   startActivity(BattleDetailActivity.newIntentById(HomeActivity.this, SafeUtil.tryParseToInt(qrCodeText.substring(qrCodeText.lastIndexOf("/") + 1))));
  } else {
   CommonUtil.showToast("该二维码不支持");
  }
 }

 private void handleDeepLink(Intent intent) {
  if (intent.getData() != null) {
   // Only the hosts "card" and "activity" are handled, in any letter case. Intents with no data or
   // another host are ignored.
   if ("card".equalsIgnoreCase(intent.getData().getHost())) {
    startActivity(CardDetailActivity.newIntent(this, intent.getData()));
   } else if ("activity".equalsIgnoreCase(intent.getData().getHost())) {
    startActivity(ChallengeActivity.newIntent(this, intent.getData()));
   }
  }
 }

 private void clearTabSelection() {
  mBtnMatch.setSelected(false);
  mBtnStatistics.setSelected(false);
  mBtnFind.setSelected(false);
  mBtnMe.setSelected(false);
 }

 @Override
 protected int getLayoutId() {
  return R.layout.activity_home;
 }

 @Override
 public void onScanClick() {
  // The dispatcher calls onCameraPermissionGranted at once if the permission is already held.
  // Otherwise it asks, and the answer comes back through onRequestPermissionsResult.
  HomeActivityPermissionsDispatcher.requestCameraPermission(this);
 }

 @Override
 public void onBrowseNearbyClick() {
  startActivity(BattleListActivity.createIntent(HomeActivity.this));
  joinBattleDialog.safeDismiss();
 }

 @Override
 protected void handleIntent() {
  super.handleIntent();
  Intent intent = getIntent();
  // A missing extra gives 0, which showPageById handles as the default tab.
  mCheckIdx = intent.getIntExtra(checkedIdsKey, 0);
 }


 @Override
 protected void setStatusBarColor() {
  // Android M and later draw the layout under a transparent status bar. KitKat up to M instead
  // adds the translucent-status flag to the window attributes.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
   getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
   getWindow().setStatusBarColor(Color.TRANSPARENT);
  } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
   WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
   localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
  }
 }

 @NeedsPermission(Manifest.permission.CAMERA)
 void onCameraPermissionGranted() {
  joinBattleDialog.safeDismiss();
  // Request code 67 is matched in onActivityResult to read the scanned text.
  startActivityForResult(BarCodeScannerActivity.newIntent(HomeActivity.this), 67);
 }

 @OnPermissionDenied(Manifest.permission.CAMERA)
 void onCameraPermissionDenied() {
  // The dialog cannot be cancelled, so the user must choose settings or cancel.
  final HTBaseDialog dlg = new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)
      .setContent(getString(com.ixreren.framework.R.string.app_name) + "需要拍照权限用以扫描战局二维码。")
      .setPositiveButtonName("去设置")
      .setNegativeButtonName(getString(android.R.string.cancel))
      .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
       @Override
       public void onNegative(HTBaseDialog dialog) {
        dialog.safeDismiss();
       }
      })
      .setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
       @Override
       public void onPositiveClick(HTBaseDialog dialog) {
        PermissionUtil.openAppSettings(HomeActivity.this);
        dialog.safeDismiss();
       }
      })
      .setCancelable(false)
      .build();

  dlg.show(this);
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  switch (requestCode) {
   case 67:
    // Scan text is read only when the scanner returns OK with data, from its "result" extra.
    if (resultCode == Activity.RESULT_OK && data != null) {
     String qrCodeText = data.getStringExtra("result");
     handleScanResult(qrCodeText);
    }
    break;
  }
 }

 @Override
 protected void onCreate(@Nullable Bundle savedInstanceState) {
  this.mobclickEnabled = false;
  super.onCreate(savedInstanceState);

  // Only on a fresh start. After the activity is recreated, the same deep link or push is not
  // handled again.
  if (savedInstanceState == null) {
   handleDeepLink(getIntent());
   // A notification tapped while the app was closed starts Home afresh.
   dispatchPush(getIntent());
  }

  showPageById(mCheckIdx);
  // Registered here and unregistered in onDestroy, so login events reach this activity only while
  // it exists.
  EventBus.getDefault().register(this);

  UpgradeManager upgradeManager = new UpgradeManager(this, true);
  upgradeManager.checkForUpdate();

 }

 @Override
 public void onDestroy() {
  super.onDestroy();
  EventBus.getDefault().unregister(this);
 }

 @Subscribe
 public void onEvent(Event.LoginEvent loginEvent) {
  showStatisticsPage();
 }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
  //监听物理按钮
  if (keyCode == KeyEvent.KEYCODE_BACK) {
   long currentTime = System.currentTimeMillis();
   // Example: a press at 0 ms shows the toast and records the time. A press at 1500 ms finishes
   // all activities and reports the exit to the analytics agent. A press at 2500 ms would show the
   // toast again instead. Returning true stops a single press from closing the screen.
   if (currentTime - lastBackPressTime < 2 * 1000) {
    ArenaGameApplication.getInstance().finishAllActivities();
    MobclickAgent.onKillProcess(this);
   } else {
    lastBackPressTime = currentTime;
    Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
   }
   return true;
  }
  return super.onKeyDown(keyCode, event);
 }

 @Override
 protected void onNewIntent(Intent intent) {
  // A new intent handles the deep link and the push first. It switches tab only when the extra is
  // non-zero, so an intent without one keeps the current tab.
  super.onNewIntent(intent);
  if (intent != null) {
   handleDeepLink(intent);

   int checkedIds = intent.getIntExtra(checkedIdsKey, 0);

   dispatchPush(intent);
   if (checkedIds != 0) {
    showPageById(checkedIds);
   }
  }
 }

 private void dispatchPush(Intent intent) {
  // Only intents flagged with "is_from_push" are passed on, and the whole extras Bundle goes to
  // PushMessageHandler.
  if (intent.getBooleanExtra("is_from_push", false)) {
   Bundle bundle = intent.getExtras();
   if (bundle != null) {
    PushMessageHandler.dispatchPushMessage(HomeActivity.this, bundle);
   }
  }
 }

 @Override
 public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  // Passes the result to the dispatcher, which calls the granted or denied method for the camera
  // request code.
  HomeActivityPermissionsDispatcher.handlePermissionResult(HomeActivity.this, requestCode, grantResults);
 }

 @Override
 @OnClick(R.id.btn_home_discover)
 public void showDiscoverPage() {
  clearTabSelection();
  mBtnFind.setSelected(true);
  // The highlight always moves to this tab. The fragment is shown only when mCheckIdx held another
  // tab, and then mCheckIdx is updated.
  if (R.id.btn_home_discover != mCheckIdx) {
   mCheckIdx = R.id.btn_home_discover;
   if (null == discoverFragment) discoverFragment = DiscoverFragment.newInstance();
   FragmentUtil.showOrAddFragment(this, R.id.content_container_home, discoverFragment);
  }
 }

 @Override
 @OnClick(R.id.btn_home_join_match)
 public void showJoinMatchPanel() {
  // Created once and reused. The isAdded check stops a second tap from showing the sheet while it
  // is already shown.
  if (null == joinBattleDialog) {
   joinBattleDialog = new JoinBattleBottomDialog();
  }
  if (!joinBattleDialog.isAdded()) {
   joinBattleDialog.show(FragmentUtil.getFragmentManager(this));
  }
 }

 @Override
 @OnClick(R.id.btn_home_match)
 public void showMatchPage() {
  clearTabSelection();
  mBtnMatch.setSelected(true);
  // Same rule as showDiscoverPage: the fragment is shown only when the tab changes.
  if (R.id.btn_home_match != mCheckIdx) {
   mCheckIdx = R.id.btn_home_match;
   if (null == channelFragment) {
    channelFragment = GameChannelFragment.newInstance();
   }
   FragmentUtil.showOrAddFragment(this, R.id.content_container_home, channelFragment);
  }
 }

 @Override
 @OnClick(R.id.btn_home_my)
 public void showMyPage() {
  clearTabSelection();
  mBtnMe.setSelected(true);
  // Same rule as showDiscoverPage: the fragment is shown only when the tab changes.
  if (R.id.btn_home_my != mCheckIdx) {
   mCheckIdx = R.id.btn_home_my;
   if (null == myFragment) myFragment = MyFragment.newInstance();
   FragmentUtil.showOrAddFragment(this, R.id.content_container_home, myFragment);
  }
 }

 @Override
 @OnClick(R.id.btn_home_statistics)
 public void showStatisticsPage() {
  if (R.id.btn_home_statistics != mCheckIdx) {
   // Without user info this opens login with source code 200 and leaves both the highlight and
   // mCheckIdx unchanged, so the previous tab stays shown.
   if (UserDataManager.hasUserInfo()) {
    if (null == statisticsFragment) statisticsFragment = StatisticsHomeFragment.newInstance();
    clearTabSelection();
    mBtnStatistics.setSelected(true);
    FragmentUtil.showOrAddFragment(this, R.id.content_container_home, statisticsFragment);
    mCheckIdx = R.id.btn_home_statistics;
   } else {
    startActivity(LoginActivity.createIntentWithSourceCode(this, 200));
   }
  } else {
   // The tab is already current, so only the highlight is set again.
   clearTabSelection();
   mBtnStatistics.setSelected(true);
  }
 }

}
