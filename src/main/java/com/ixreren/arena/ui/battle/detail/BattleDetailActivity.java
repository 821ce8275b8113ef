/*
 * Shows one battle's details and runs the flow for joining or sharing it. Before a battle ends, a
 * ViewStub is inflated into a rule-and-roster layout with a join button; once it ends, the stub
 * holds a two-tab pager of game list and ranking. The presenter built from battleId reloads the
 * battle on every onStart, after login, on retry and after sign-up, and each result comes back
 * through showBattle. Joining goes login, then registration dialog, then voucher count, then join
 * dialog, then sign-up, with the registered token list kept in a field between steps. The
 * voucher-shortage callback leaves the flow for a purchase screen instead.
 */
package com.ixreren.arena.ui.battle.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.Event;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Battle;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.ui.order.GoodsDetailActivity;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.R;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.stateview.ArenaStateView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides the presenter's view contract, the activity is the listener for both join-flow dialogs
 * and receives their callbacks.
 */
public class BattleDetailActivity extends ArenaMvpActivity implements BattleDetailContract.View, BattleJoinDialog.OnFragmentListener, BattleRegistrationDialog.OnFragmentInteractionListener {
	/**
	 * Extra keys for the two ways in: a whole parcelable Battle or only its integer id.
	 */
	private static final String EXTRA_BATTLE_KEY = "mBattle";
	private static final String EXTRA_BATTLE_ID = "battle_id";

	@BindView(com.ixreren.arena.basketball.R.id.btn_back)
	TextView mBtnBack;
	@BindView(com.ixreren.arena.basketball.R.id.tab_layout)
	TabLayout mTabLayout;
	@BindView(com.ixreren.arena.basketball.R.id.iv_battle_status)
	ImageView mIvBattleStatus;
	@BindView(com.ixreren.arena.basketball.R.id.tv_battle_name)
	TextView mTvBattleName;
	@BindView(com.ixreren.arena.basketball.R.id.tv_battle_location)
	TextView mTvBattleLocation;
	@BindView(com.ixreren.arena.basketball.R.id.tv_battle_time)
	TextView mTvBattleTime;
	@BindView(com.ixreren.arena.basketball.R.id.btn_share)
	ImageView mBtnShare;
	@BindView(com.ixreren.arena.basketball.R.id.area_battle_stadium_distance)
	LinearLayout mAreaBattleStadiumDistance;
	@BindView(com.ixreren.arena.basketball.R.id.tv_in_battle)
	TextView mTvInBattle;
	@BindView(com.ixreren.arena.basketball.R.id.btn_join)
	Button mBtnJoin;
	@BindView(com.ixreren.arena.basketball.R.id.stub_content)
	ViewStub viewStub;

	/**
	 * These three and playerListArea are looked up by hand after the stub inflates, so they stay
	 * null until the pre-result layout has been inflated.
	 */
	TextView requirementText;
	TextView ruleText;
	/**
	 * Created lazily on the first showError and reused after that.
	 */
	ArenaStateView errorStateView;
	@BindView(com.ixreren.arena.basketball.R.id.nsv)
	NestedScrollView nsv;

	private LinearLayout playerListArea;
	/**
	 * Shared by every team grid so player item views can be reused across sections.
	 */
	private RecyclerView.RecycledViewPool recycledViewPool;

	/**
	 * Whichever layout the stub last inflated; null means the stub is still in the hierarchy and
	 * can inflate.
	 */
	private View contentView;

	private static final int REQUEST_LOGIN = 0b100100000000;

	private HTShareDialog shareDialog;

	/**
	 * Set from the intent extra or by the presenter through showBattle; may be null until the
	 * first load when only an id was passed.
	 */
	private Battle battle;

	/**
	 * Stays 0 if the intent carried neither extra.
	 */
	private int battleId;

	private BattleRegistrationDialog registrationDialog;

	private BattleJoinDialog joinDialog;

	/**
	 * Builds the share payload from the current battle on each click, so the text matches the
	 * latest loaded state.
	 */
	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(SportTypeHelper
					.getSportType());
			shareModel.id = String.valueOf(battle.getId());
			shareModel.title = battle.getGarenaName() + "—" + getString(R.string.app_name);

			// Default text: a fixed headline once the battle has ended, otherwise the short start
			// date-time, a full-width semicolon and the address.
			shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
				@Override
				public String splice(ShareToUtil.ShareModel shareModel1, String sourceContent) {
					return battle.getStatus() == Battle.END ? "【一局一榜】上分榜已火热出炉" : TimeUtils.formatShortDateTime
							(TimeUtils.parseTime
							(battle.getStartTime(), "yyyy-MM-dd HH:mm:ss")) + "；" + battle.getAddress();

				}
			});

			shareModel.type = ShareToUtil.TYPE_GARENA;

			// Each share target passes its own numeric code to shareWithLog; Weibo alone swaps in
			// a splicer whose text ends with the link from buildUrl.
			switch (view.getId()) {
				case com.ixreren.arena.basketball.R.id.share_circle:
					ShareToUtil.shareWithLog("SHARE_BATTLE", 5, shareModel,

							BattleDetailActivity.this, shareDialog);
					break;
				case com.ixreren.arena.basketball.R.id.share_qzone:
					ShareToUtil.shareWithLog("SHARE_BATTLE", 4, shareModel,

							BattleDetailActivity.this, shareDialog);
					break;
				case com.ixreren.arena.basketball.R.id.share_qq:
					ShareToUtil.shareWithLog("SHARE_BATTLE", 1, shareModel,

							BattleDetailActivity.this, shareDialog);
					break;
				case com.ixreren.arena.basketball.R.id.share_wechat:
					ShareToUtil.shareWithLog("SHARE_BATTLE", 2, shareModel,

							BattleDetailActivity.this, shareDialog);
					break;
				case com.ixreren.arena.basketball.R.id.share_weibo:
					shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
						@Override
						public String splice(ShareToUtil.ShareModel shareModel, String sourceContent) {
							return battle.getStatus() == Battle.END ? battle.getGarenaName() +
									"-上分榜已火热出炉 @示例账号 " + shareModel.buildUrl() : battle.getGarenaName
									() + "-无需约战，随时随地打比赛就在@示例账号 " + shareModel.buildUrl();
						}
					});
					ShareToUtil.shareWithLog("SHARE_BATTLE", 3, shareModel,
							BattleDetailActivity.this, shareDialog);
					break;
				default:
					break;
			}
			// Runs for every click, including ids not matched above, so the dialog always closes.
			shareDialog.dismiss();
		}
	};

	/**
	 * Tokens of the people being registered, replaced wholesale by onSubmitSuccess and read by the
	 * voucher count, the join dialog and signUp.
	 */
	private List<String> registeredList = new ArrayList<>();

	public static Intent newIntentById(Context context, int id) {
		Intent intent = new Intent(context, BattleDetailActivity.class);
		intent.putExtra(EXTRA_BATTLE_ID, id);
		return intent;
	}

	public static Intent newIntentWithBattle(Context context, Battle battle) {
		Intent intent = new Intent(context, BattleDetailActivity.class);
		intent.putExtra(EXTRA_BATTLE_KEY, battle);
		return intent;
	}

	/**
	 * Called with the user's voucher count; the join dialog shows it next to
	 * registeredList.size(), the number of vouchers the sign-up will need.
	 */
	@Override
	public void showCount(int count) {
		joinDialog = BattleJoinDialog.newInstance(battle.getVoucherName(), count, registeredList
				.size());
		FragmentUtil.showDialogFragment(joinDialog, this, joinDialog.getClass().getSimpleName());
	}

	/**
	 * The purchase quantity is the gap need - you, passed twice; with need 3 and you 1 the goods
	 * page opens for 2 vouchers of this battle's type.
	 */
	@Override
	public void onVoucherShortage(int you, int need) {
		if(joinDialog != null){
			joinDialog.safeDismiss();
		}
		startActivity(GoodsDetailActivity.createIntent(this, String.valueOf(battle.getVoucherId
				()), need - you, need - you, battle.getStartTime()));
	}

	/**
	 * A null battle is ignored, which lets onCreate call this before any battle has loaded.
	 */
	@Override
	public void showBattle(Battle battle) {
		if (battle == null) {
			return;
		}

		this.battle = battle;
		// Statuses other than these three leave the status image unchanged.
		switch (battle.getStatus()) {
			case Battle.STATUS_RECRUIT:
				mIvBattleStatus.setImageResource(com.ixreren.arena.basketball.R.drawable.tag_battle_status_no_begin);
				break;
			case Battle.FIGHTING:
				mIvBattleStatus.setImageResource(com.ixreren.arena.basketball.R.drawable.tag_battle_status_fighting);
				break;
			case Battle.END:
				mIvBattleStatus.setImageResource(com.ixreren.arena.basketball.R.drawable.tag_battle_status_end);
				break;
			default:
				break;
		}

		mTvBattleName.setText("(" + battle.getGameType() + ")" + battle.getGarenaName());
		mTvBattleLocation.setText(String.format("比赛地址：%s(%s)", battle.getStadiumName(),
				battle.getAddress()));
		String startTime = battle.getStartTime();

		long time = TimeUtils.parseTime(startTime, "yyyy-MM-dd HH:mm:ss");
		// Combines short date, the weekday name in full-width brackets and the HH:mm time parsed
		// from a "yyyy-MM-dd HH:mm:ss" start time.
		String timeString = TimeUtils.formatShortDate(time) + "（" + TimeUtils
				.getWeekdayName(time) + "）" + TimeUtils.formatDate(time, "HH:mm");
		mTvBattleTime.setText(timeString);
		if (Battle.END == battle.getStatus()) {
			showResultTabs();
		} else {
			showBattleStatus(battle);
		}


		// Posting defers the scroll until the message queue reaches it, after the content swap
		// above, so the page opens at the top.
		nsv.post(new Runnable() {
			@Override
			public void run() {
				nsv.scrollTo(0, 0);
			}
		});

	}

	/**
	 * Registration dialog result; the voucher check needs the new list, so it is stored first.
	 */
	@Override
	public void onSubmitSuccess(List<String> userTokenList) {
		this.registeredList = userTokenList;
		requestVoucherCount();
	}

	/**
	 * Hides the join bar and distance row, which showBattleStatus turns back on.
	 */
	private void showResultTabs() {
		mTabLayout.setVisibility(View.VISIBLE);
		((View) mBtnJoin.getParent()).setVisibility(View.GONE);
		mAreaBattleStadiumDistance.setVisibility(View.GONE);

		// A ViewStub can inflate only once. contentView guards that; if the pre-result layout was
		// inflated first, the stub is put back in its place so the result layout can replace it.
		if (contentView != null && contentView.findViewById(com.ixreren.arena.basketball.R.id.view_pager) == null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			int index = parent.indexOfChild(contentView);
			parent.removeViewAt(index);
			parent.addView(viewStub, index);
			contentView = null;
		}
		if (contentView == null) {
			// The tab fragments take battleId and the in-battle flag once, when this layout is
			// inflated.
			viewStub.setLayoutResource(com.ixreren.arena.basketball.R.layout.view_battle_detail_2);
			contentView = viewStub.inflate();
			ViewPager viewPager = (ViewPager) contentView.findViewById(com.ixreren.arena.basketball.R.id.view_pager);
			ViewPagerAdapter adapter = new ViewPagerAdapter(FragmentUtil.getFragmentManager(
					this));
			adapter.addFragment("比赛列表", BattleGameListFragment.newInstance(battleId));
			adapter.addFragment("上分榜", BattleUserSortListFragment.newInstance(battleId, battle
					.isInGarena()));
			viewPager.setAdapter(adapter);
			// Keeps both tab fragments alive instead of rebuilding them on each swipe.
			viewPager.setOffscreenPageLimit(adapter.getCount());
			mTabLayout.setupWithViewPager(viewPager);
		}
	}

	/**
	 * The stub inflates here only when nothing has been inflated yet; the text views and player
	 * area are looked up once and reused on later loads.
	 */
	@Override
	public void showBattleStatus(Battle battle) {
		if (contentView == null) {
			viewStub.setLayoutResource(com.ixreren.arena.basketball.R.layout.view_battle_detail_1);
			contentView = viewStub.inflate();
			requirementText = (TextView) contentView.findViewById(com.ixreren.arena.basketball.R.id.tv_battle_requirement);
			ruleText = (TextView) contentView.findViewById(com.ixreren.arena.basketball.R.id.tv_battle_rule);
			playerListArea = (LinearLayout) contentView.findViewById(com.ixreren.arena.basketball.R.id.area_player_list);
		}

		mAreaBattleStadiumDistance.setVisibility(View.VISIBLE);
		requirementText.setText("加入战局需要使用「" + battle.getVoucherName() + "」1张");
		ruleText.setText(battle.getGarenaRuleDesc());
		// showEmptyRoster draws the "0 players" placeholder when the team list is empty, and
		// showRoster draws the grouped roster when there are players.
		if (CommonUtil.isEmpty(battle.getTeamUserList())) {
			showEmptyRoster();
		} else {
			showRoster();
		}

		// Reads the field rather than the parameter; showBattle sets both to the same object
		// before calling here.
		if (this.battle.isInGarena()) {
			mTvInBattle.setVisibility(View.VISIBLE);
			// A user already in the battle can still register others, so the button is relabelled
			// but kept.
			mBtnJoin.setText("帮他人加入战局");
		} else {
			mBtnJoin.setText("加入战局");
			mTvInBattle.setVisibility(View.GONE);
		}
		((View) mBtnJoin.getParent()).setVisibility(View.VISIBLE);
	}

	/**
	 * Relies on battleId already being set by handleIntent; otherwise the presenter is built with
	 * 0.
	 */
	protected BattleDetailContract.Presenter buildPresenter() {
		return new BattleDetailPresenter(battleId);
	}

	@Override
	public void showBattleLocation(Battle battle) {

	}

	@Override
	protected int getLayoutId() {
		return com.ixreren.arena.basketball.R.layout.activity_battle_detail;
	}

	@Override
	protected Presenter createPresenter() {
		return buildPresenter();
	}

	/**
	 * A passed Battle wins and supplies the id; otherwise the id extra is used, defaulting to 0.
	 */
	@Override
	protected void handleIntent() {
		battle = getIntent().getParcelableExtra(EXTRA_BATTLE_KEY);
		if (battle != null) {
			battleId = battle.getId();
		} else {
			battleId = getIntent().getIntExtra(EXTRA_BATTLE_ID, 0);
		}

	}

	/**
	 * Draws, in order: divider, a "0 players" title, an empty-state icon with text, and a closing
	 * divider, after clearing any earlier roster.
	 */
	@Override
	public void showEmptyRoster() {
		playerListArea.removeAllViews();
		View divider = View.inflate(this, com.ixreren.arena.basketball.R.layout.view_divider_line, null);
		divider.setLayoutParams(new
				LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources()
				.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x1)));
		playerListArea.addView(divider);

		TextView titleText = new TextView(BattleDetailActivity.this);
		titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
				.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleText.setTextColor(getResources().getColor(com.ixreren.arena.basketball.R.color.color_555555));
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleText.setPadding(getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30),
				getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30), getResources()
						.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30), getResources()
						.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen
				.font_size_14));
		titleText.setText("已报名球员（0人）");
		playerListArea.addView(titleText);

		TextView textView = (TextView) View.inflate(this, com.ixreren.arena.basketball.R.layout.view_state_text, null);
		textView.setCompoundDrawablesWithIntrinsicBounds(0, com.ixreren.arena.basketball.R.drawable.ico_common_no_data, 0, 0);
		textView.setPadding(0, getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x80), 0, getResources()
				.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x116));
		textView.setText("暂无球员报名");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen
				.font_size_12));
		textView.setTextColor(getResources().getColor(com.ixreren.arena.basketball.R.color.color_888888));
		playerListArea.addView(textView);
		View divider2 = View.inflate(this, com.ixreren.arena.basketball.R.layout.view_divider_line, null);
		divider2.setLayoutParams(new
				LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources()
				.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x1)));
		playerListArea.addView(divider2);
	}

	/**
	 * Rebuilds the roster from scratch on every load; the title count is the full team user list
	 * size across all teams.
	 */
	@Override
	public void showRoster() {
		playerListArea.removeAllViews();
		View divider = View.inflate(this, com.ixreren.arena.basketball.R.layout.view_divider_line, null);
		divider.setLayoutParams(new
				LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources()
				.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x1)));
		playerListArea.addView(divider);

		TextView titleText = new TextView(BattleDetailActivity.this);
		titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
				.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleText.setTextColor(getResources().getColor(com.ixreren.arena.basketball.R.color.color_555555));
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleText.setPadding(getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30),
				getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30), getResources()
						.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30), getResources()
						.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen
				.font_size_14));
		titleText.setText(String.format(Locale.getDefault(), "已报名球员（%d人）", battle
				.getTeamUserList().size()));
		playerListArea.addView(titleText);

		// Keys keep first-seen team order, so sections follow the order players appear in the
		// list.
		Map<String, ArrayList<Battle.GarenaUser>> map = groupUsersByTeam();
		// players without a team are listed after all named teams
		Map.Entry unlabeledEntry = null;
		// Key matching is case-insensitive against the ungrouped label produced by
		// groupUsersByTeam.
		for (Map.Entry<String, ArrayList<Battle.GarenaUser>> entry : map.entrySet()) {
			if (entry.getKey().equalsIgnoreCase("未分组")) {
				unlabeledEntry = entry;
			} else {
				addTeamSection(entry.getKey(), entry.getValue());
			}
		}

		// Example: teams Red, ungrouped, Blue in first-seen order render as Red, Blue, then
		// ungrouped.
		if (unlabeledEntry != null) {
			addTeamSection((String) unlabeledEntry.getKey(), (ArrayList<Battle.GarenaUser>) unlabeledEntry.getValue());
		}

		View divider2 = View.inflate(this, com.ixreren.arena.basketball.R.layout.view_divider_line, null);
		divider2.setLayoutParams(new
				LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources()
				.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x1)));
		playerListArea.addView(divider2);
	}

	@Override
	public void showLoading() {
		HTWaitingDialog.show(this);
	}

	@Override
	public void hideLoading() {
		HTWaitingDialog.dismiss(this);
	}

	/**
	 * Only configures the injected state view: its back button closes the screen and retry reloads
	 * the battle.
	 */
	@Override
	public void showError() {
		if (errorStateView == null) {
			errorStateView = ArenaStateView.inject(this);
		}

		errorStateView.setRetryResource(com.ixreren.arena.basketball.R.layout.activity_battle_detail_error_view);
		errorStateView.getRetryView().findViewById(com.ixreren.arena.basketball.R.id.btn_back).setOnClickListener(new View
				.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		errorStateView.setOnRetryClickListener(new ArenaStateView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				((BattleDetailContract.Presenter) presenter).loadBattle();
			}
		});
	}

	/**
	 * Result arrives in showCount or onVoucherShortage.
	 */
	@Override
	public void requestVoucherCount() {
		((BattleDetailContract.Presenter) presenter).loadVoucherCount(battle.getVoucherId(),
				registeredList);
	}

	/**
	 * Closes whichever join-flow dialogs exist and reloads so the roster and button reflect the
	 * new registration.
	 */
	@Override
	public void showSignUpSuccess() {
		if (joinDialog != null) {
			joinDialog.safeDismiss();
		}
		if (registrationDialog != null) {
			registrationDialog.safeDismiss();
		}

		((BattleDetailContract.Presenter) presenter).loadBattle();
	}

	/**
	 * Join dialog confirmation; signs up with the same token list whose vouchers were counted.
	 */
	@Override
	public void onJoinReady() {
		((BattleDetailContract.Presenter) presenter).signUp(registeredList);
	}

	/**
	 * Logged-out users go to login first; a successful login reloads the battle rather than
	 * reopening the dialog.
	 */
	@OnClick(com.ixreren.arena.basketball.R.id.btn_join)
	void preJoinBattle() {
		if (!UserDataManager.hasUserInfo()) {
			startActivityForResult(LoginActivity.createIntent(this), REQUEST_LOGIN);
		} else {
			// Users not yet in the battle get the dialog prefilled with their own phone and alias;
			// users already in it get an empty one for someone else.
			if (battle.isInGarena()) {
				registrationDialog = BattleRegistrationDialog.newInstance(battleId);
			} else {
				registrationDialog = BattleRegistrationDialog.newInstance(battleId,
						UserDataManager.getUserInfo().phone, UserDataManager.getUserInfo().alias);
			}
			registrationDialog.show(FragmentUtil.getFragmentManager(this),
					BattleRegistrationDialog.class.getSimpleName());
		}
	}

	@OnClick(com.ixreren.arena.basketball.R.id.btn_share)
	public void shareBattle() {
		// Nothing to share until a battle is loaded.
		if (battle != null) {
			showShareDialog();
		}
	}


	/**
	 * Opens any app that handles a geo: URI with the battle's coordinates, and shows a toast if
	 * none could be started.
	 */
	@OnClick(com.ixreren.arena.basketball.R.id.area_battle_stadium_distance)
	void openNavigation() {
		Uri uri = Uri.parse("geo:" + battle.getLatitude() + "," + battle.getLongitude());
		if (!startActivitySafely(new Intent(Intent.ACTION_VIEW, uri))) {
			CommonUtil.showToast("未能找到可用的地图应用");
		}
	}

	/**
	 * The dialog and its listener are created once and reused on later shares.
	 */
	private void showShareDialog() {
		if (null == shareDialog) {
			shareDialog = HTShareDialog.newInstance();
			shareDialog.setShareClickListener(shareClickListener);
		}
		shareDialog.show(this);
	}

	/**
	 * Appends a team header and a four-column player grid to the bottom of playerListArea.
	 */
	private void addTeamSection(String teamName, ArrayList<Battle.GarenaUser> list) {
		TextView teamNameText = new TextView(this);
		teamNameText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
				.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams)teamNameText.getLayoutParams()).setMargins
				(0,0,0,getResources()
						.getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x40));
		teamNameText.setMinHeight(getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x60));
		teamNameText.setBackgroundResource(com.ixreren.arena.basketball.R.color.color_f5f5f5);
		teamNameText.setPadding(getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30), 0, 0, 0);
		teamNameText.setGravity(Gravity.CENTER_VERTICAL);
		teamNameText.setTextColor(getResources().getColor(com.ixreren.arena.basketball.R.color.color_888888));
		teamNameText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen
						.x20));
		teamNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen
				.font_size_12));
		// The header icon comes from the first player's team clothes resource; an empty list or a
		// resource id of 0 leaves the header without an icon.
		if (list!=null&&!list.isEmpty()) {
			int drawableId = list.get(0).getTeamClothesRes();
			if (drawableId!=0) {
				Drawable clothes = getResources().getDrawable(drawableId);
				clothes.setBounds(0, 0, getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30),
						getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30));
				teamNameText.setCompoundDrawables(clothes,null,null,null);
			}
		}
		teamNameText.setText(teamName);
		playerListArea.addView(teamNameText);

		RecyclerView recyclerView = new RecyclerView(this);
		recyclerView.setLayoutManager(new SmoothScrollGridLayoutManager(BattleDetailActivity.this, 4));
		recyclerView.setHasFixedSize(true);
		if (recycledViewPool == null) {
			recycledViewPool = new RecyclerView.RecycledViewPool();
		}
		recyclerView.setRecycledViewPool(recycledViewPool);

		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			int spacing = getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x10);

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
					.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Each cell gets the same top and right gap, giving even spacing between rows and
				// columns.
				outRect.top = outRect.right = spacing;
			}
		});
		BattlePlayerListAdapter playerListAdapter = new BattlePlayerListAdapter(BattleDetailActivity.this);
		playerListAdapter.setPlayers(list);
		recyclerView.setAdapter(playerListAdapter);
		recyclerView.setPadding(getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30), 0,
				getResources().getDimensionPixelSize(com.ixreren.arena.basketball.R.dimen.x30), 0);
		playerListArea.addView(recyclerView,playerListArea.getChildCount());
	}

	/**
	 * Groups team users by team name, putting null or empty names under the ungrouped label.
	 */
	private Map<String, ArrayList<Battle.GarenaUser>> groupUsersByTeam() {
		// LinkedHashMap keeps keys in first-seen order; users A(Red), B(none), C(Blue), D(Red)
		// give Red[A, D], ungrouped[B], Blue[C].
		Map<String, ArrayList<Battle.GarenaUser>> map = new LinkedHashMap<>();
		ArrayList<Battle.GarenaUser> userList = battle.getTeamUserList();
		for (int i = 0, listSize = userList.size(); i < listSize; i++) {
			Battle.GarenaUser user = userList.get(i);
			String teamName = user.getTeamName();
			if(TextUtils.isEmpty(teamName)){
				teamName ="未分组";
			}
			ArrayList<Battle.GarenaUser> users = map.get(teamName);
			if (users == null) {
				users = new ArrayList<>();
				users.add(user);
				map.put(teamName, users);
			} else {
				users.add(user);
			}
		}
		return map;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled logins are ignored.
		if (REQUEST_LOGIN == requestCode && resultCode == Activity.RESULT_OK) {
			((BattleDetailContract.Presenter) presenter).loadBattle();
		}
	}

	/**
	 * Attaches the view, renders any battle passed in the intent at once, and registers for join
	 * events; onStart then loads fresh data.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((BattleDetailContract.Presenter) presenter).attachView(this);
		showBattle(battle);


		// The check avoids registering twice, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Join requested through the event bus: signs up with the current registration list, or asks
	 * the user to retry if nothing is registered.
	 */
	@Subscribe
	public void onEvent(Event.JoinBattleEvent event) {
		if (registeredList == null || registeredList.isEmpty()) {
			CommonUtil.showToast("加入失败，请重试");
			return;
		}
		((BattleDetailContract.Presenter) presenter).signUp(registeredList);
	}

	/**
	 * Reloads on every start, so returning from the purchase or other screens refreshes the
	 * battle.
	 */
	@Override
	public void onStart() {
		super.onStart();
		((BattleDetailContract.Presenter) presenter).loadBattle();
	}
}
