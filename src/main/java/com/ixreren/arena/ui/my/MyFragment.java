package com.ixreren.arena.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.card.MyCardRecordListActivity;
import com.ixreren.arena.ui.favorite.MyFavoriteActivity;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.ui.message.MessageListActivity;
import com.ixreren.arena.ui.message.MessagePageBean;
import com.ixreren.arena.ui.my.myinfo.MyInfoActivity;
import com.ixreren.arena.ui.my.video.MyVideoListActivity;
import com.ixreren.arena.ui.order.OrderListActivity;
import com.ixreren.arena.ui.setting.SettingActivity;
import com.ixreren.arena.ui.team.TeamHomeActivity;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.util.TimeUtil;

/**
 * The home screen's "my" tab: the user, the entries to the user's own screens, and red dots for
 * unread messages and new videos. Every entry but the settings asks for login first.
 */
public class MyFragment extends ArenaMvpFragment<RedDotContract.Presenter> implements RedDotContract.View,
        View.OnClickListener {

    private static final int[] ENTRIES = {R.id.my_info, R.id.my_video, R.id.my_favorite, R.id.my_message,
            R.id.my_order, R.id.my_card_record, R.id.my_team, R.id.my_setting};

    private SimpleDraweeView mAvatar;
    private TextView mTvName;
    private TextView mTvMessageBadge;
    private TextView mTvVideoBadge;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected RedDotContract.Presenter createPresenter() {
        return new RedDotPresenter();
    }

    @Override
    protected void initView() {
        mAvatar = (SimpleDraweeView) rootView.findViewById(R.id.iv_avatar);
        mTvName = (TextView) rootView.findViewById(R.id.tv_name);
        mTvMessageBadge = (TextView) rootView.findViewById(R.id.tv_message_badge);
        mTvVideoBadge = (TextView) rootView.findViewById(R.id.tv_video_badge);
        for (int id : ENTRIES) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Shows the user and asks for the red dots; without login only the login prompt shows.
     */
    private void refresh() {
        UserInfo userInfo = UserDataManager.getUserInfo();
        mTvMessageBadge.setVisibility(View.GONE);
        mTvVideoBadge.setVisibility(View.GONE);
        if (userInfo == null) {
            mTvName.setText(R.string.my_login_or_register);
            mAvatar.setImageURI((Uri) null);
            return;
        }
        mTvName.setText(userInfo.getAlias());
        if (!TextUtils.isEmpty(userInfo.getPhotoUrl())) {
            mAvatar.setImageURI(Uri.parse(userInfo.getPhotoUrl()));
        }
        presenter.loadUnreadMsgCount();
        presenter.queryRemindData();
    }

    @Override
    public void showMessageBadge(MessagePageBean messagePageBean) {
        showBadge(mTvMessageBadge, messagePageBean.firstNumber);
    }

    @Override
    public void showVideoBadge(int newVideoNum) {
        showBadge(mTvVideoBadge, newVideoNum);
    }

    private void showBadge(TextView badge, int count) {
        if (badge != null) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_setting) {
            openActivity(new Intent(context, SettingActivity.class));
            return;
        }
        if (!UserDataManager.hasUserInfo()) {
            openActivity(LoginActivity.createIntent(context));
            return;
        }
        if (id == R.id.my_info) {
            openActivity(MyInfoActivity.createIntent(context));
        } else if (id == R.id.my_video) {
            // the video red dot counts the videos that came after this time
            SharedPreferencesUtils.getInstance().putString("time_browse_video", TimeUtil.getCurrentDateTime());
            openActivity(MyVideoListActivity.createIntent(context));
        } else if (id == R.id.my_favorite) {
            openActivity(MyFavoriteActivity.newIntent(context));
        } else if (id == R.id.my_message) {
            openActivity(MessageListActivity.createIntent(context));
        } else if (id == R.id.my_order) {
            openActivity(OrderListActivity.newIntent(context));
        } else if (id == R.id.my_card_record) {
            openActivity(MyCardRecordListActivity.createIntent(context));
        } else if (id == R.id.my_team) {
            openActivity(TeamHomeActivity.createIntent(context));
        }
    }
}
