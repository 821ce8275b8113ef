/*
 * Shows one stadium: a header image and name, three tabs (intro, videos, games) in a view pager, a
 * share dialog and a favorite toggle. The activity starts with either a full Stadium or only an
 * id, and handleIntent settles stadiumId from whichever arrived. onCreate then builds the tabs,
 * and each onStart reloads the detail and the favorite state over the Bus. A successful detail
 * load replaces the stadium field, repaints the header and hands the new stadium to the intro tab.
 * The fields stadium, stadiumId and favorited are written by these callbacks and read by the click
 * handlers.
 */
package com.ixreren.arena.ui.stadium.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.action.VisitRecordUploadMgr;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.arena.data.sender.StadiumSender;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.favorite.FavoritePageBean;
import com.ixreren.arena.widget.HTDraweeView;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.FragmentUtil;

/**
 * 文件描述：场馆详情
 */

public class StadiumDetailActivity extends ArenaBaseActivity {

    /**
     * Intent extra keys: the two newIntent overloads write them and handleIntent reads them back.
     */
    private static final String STADIUM_KEY = "stadium";
    private static final String STADIUM_ID_KEY = "stadiumId";

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.stadium_img)
    HTDraweeView stadiumImg;
    @BindView(R.id.stadium_detail_name)
    TextView stadiumDetailName;
    @BindView(R.id.favorite_btn)
    ImageView favoriteBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    private ViewPagerAdapter pagerAdapter;
    private Stadium stadium;
    private HTShareDialog shareDialog;
    /**
     * Shared by every button in the share dialog. With no stadium yet it only dismisses, because
     * buildShareModel dereferences stadium. Each button passes the same channel number both to
     * ShareToUtil.share and to buildShareModel. The dialog is dismissed after every tap, including
     * taps on ids not listed in the switch.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (stadium == null) {
                shareDialog.dismiss();
                return;
            }
            switch (v.getId()) {
                case R.id.share_wechat:
                    ShareToUtil.share(2, buildShareModel(2),
                            StadiumDetailActivity.this, shareDialog);
                    break;
                case R.id.share_circle:
                    ShareToUtil.share(5, buildShareModel(5),
                            StadiumDetailActivity.this, shareDialog);
                    break;
                case R.id.share_qq:
                    ShareToUtil.share(1, buildShareModel(1),
                            StadiumDetailActivity.this, shareDialog);
                    break;
                case R.id.share_qzone:
                    ShareToUtil.share(4, buildShareModel(4),
                            StadiumDetailActivity.this, shareDialog);
                    break;
                case R.id.share_weibo:
                    ShareToUtil.share(3, buildShareModel(3),
                            StadiumDetailActivity.this, shareDialog);
                    break;
            }
            shareDialog.dismiss();
        }
    };
    private String stadiumId;

    /**
     * With a full Stadium in the intent, onCreate can draw the header at once, before the network
     * answers.
     */
    public static Intent newIntent(Context context, Stadium stadium) {
        Intent intent = new Intent(context, StadiumDetailActivity.class);
        intent.putExtra(STADIUM_KEY, stadium);
        return intent;
    }

    /**
     * With only an id, the header stays blank until requestDetail succeeds.
     */
    public static Intent newIntent(Context context, String stadiumId) {
        Intent intent = new Intent(context, StadiumDetailActivity.class);
        intent.putExtra(STADIUM_ID_KEY, stadiumId);
        return intent;
    }

    /**
     * Requires stadium to be non-null. The title reads as the stadium name, a dash and the app
     * name in corner brackets. For type 3 the splicer returns the name, a fixed handle and the
     * model's URL. Every other type gets one fixed promotional sentence. Both splicers ignore the
     * desc argument.
     */
    private ShareToUtil.ShareModel buildShareModel(int type) {
        final ShareToUtil.ShareModel sm = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
        sm.type = 24;
        sm.id = String.valueOf(stadium.getId());
        sm.title = stadium.getName() + "— 「" + getString(com.ixreren.framework.R.string.app_name) + "」";
        // 3: weibo
        if (type == 3) {
            sm.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel sm, String desc) {
                    return stadium.getName() + "—@示例账号 ," + sm.buildUrl();
                }
            });
        } else {
            sm.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel sm, String desc) {
                    return "全民篮球为球员提供专业级比赛服务，下载体验巨星级待遇！";
                }
            });
        }
        return sm;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stadium_detail_layout;
    }

    @Override
    protected void handleIntent() {
        // The stadium extra wins: when both extras are present, stadiumId is overwritten with that
        // stadium's id, and the tabs and requests use it.
        stadium = getIntent().getParcelableExtra(STADIUM_KEY);
        stadiumId = getIntent().getStringExtra(STADIUM_ID_KEY);
        if (stadium != null) {
            stadiumId = stadium.getId();
        }
    }

    @Override
    protected void setStatusBarColor() {
        // On M and later the layout extends under the status bar, and the bar is made transparent
        // so the header image shows behind it. Below M, from KitKat on, the translucent-status
        // flag is added to the window's layout params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar.
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    @Override
    public void finish() {
        // The transition is set after super.finish so that the screen slides out to the right.
        super.finish();
        overridePendingTransition(R.anim.nomove, R.anim.out_from_right);
    }

    /**
     * Needs a non-null stadium; it is called from onCreate only when the intent carried one, and
     * after a successful detail load.
     */
    private void refreshViews() {
        stadiumImg.setImageURI(stadium.getImages());
        stadiumDetailName.setText(stadium.getName());
        titleText.setText(stadium.getName());
    }

    /**
     * pageBean is a final local because the sender fills it and onSuccess reads stadium back from
     * it. The waiting dialog shows on start and is dismissed on both success and failure.
     */
    private void requestDetail() {
        final StadiumDetailPageBean pageBean = new StadiumDetailPageBean();
        pageBean.stadiumId = stadiumId;
        StadiumSender.getInstance().loadStadiumInfo(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        super.onFailed(resultModel);
                        HTWaitingDialog.dismiss(StadiumDetailActivity.this);
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        super.onStart(resultModel);
                        HTWaitingDialog.show(StadiumDetailActivity.this);
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        super.onSuccess(resultModel);
                        HTWaitingDialog.dismiss(StadiumDetailActivity.this);
                        stadium = pageBean.stadium;
                        refreshViews();
                        // The intro tab may not exist yet if the load finishes before onCreate has
                        // built it; its copy then comes later.
                        if (introFragment != null) {
                            introFragment.bindStadium(stadium);
                        }
                    }
                });
                Bus.register(StadiumDetailActivity.this, builder.build());
            }
        });
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_share)
    public void onBtnShareClicked() {
        // The dialog is created once and reused, so the listener is attached only the first time.
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(shareClickListener);
        }
        shareDialog.show(this);
    }

    /**
     * Last known favorite state. It starts false, so a tap before requestFavoriteState answers
     * sends an add request.
     */
    private boolean favorited = false;
    /**
     * Reused by requestFavoriteState on every call; onFavoriteBtnClicked shadows it with its own
     * local bean.
     */
    FavoritePageBean favoritePage = new FavoritePageBean("0");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the visit under stadiumId, so handleIntent must already have set it.
        VisitRecordUploadMgr.getInstance().addRecord("stadium",stadiumId);//上传访问历史
        if (stadium != null) {
            refreshViews();
        }
        // Kept in a field so that requestDetail can push fresh stadium data into this tab.
        if (introFragment == null) {
            introFragment = StadiumIntroFragment.newInstance();
        }
        pagerAdapter = new ViewPagerAdapter(FragmentUtil.getFragmentManager(this));
        pagerAdapter.addFragment("场馆介绍", introFragment);
        pagerAdapter.addFragment("场馆视频", StadiumVideoFragment.newInstance(stadiumId));
        pagerAdapter.addFragment("场馆比赛", StadiumGameFragment.newInstance(stadiumId));
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (3), so all tabs stay alive and keep their loaded lists
        // when the user switches.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean wasCollapsed = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks "not read yet"; the total scroll range is read once, on the first
                // callback.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Collapsed when the offset reaches minus the range. With range 300 and offset
                // -300 the sum is 0, so the title shows. The next callback at -299 hides it
                // because wasCollapsed is true. Other offsets while expanded leave the title
                // alone.
                if (scrollRange + verticalOffset == 0) {
                    titleText.setVisibility(View.VISIBLE);
                    wasCollapsed = true;
                } else if (wasCollapsed) {
                    titleText.setVisibility(View.GONE);
                    wasCollapsed = false;
                }
            }
        });

    }

    /**
     * The button is disabled while the query runs and re-enabled on both outcomes; on success the
     * icon follows favoritePage.isFavorite(). The callback is registered under the result model's
     * cache key, not under the activity.
     */
    private void requestFavoriteState() {
        favoritePage.setTargetId(stadiumId);
        ResultModel resultModel = FavoriteSender.getInstance().checkIsFavorite(this, favoritePage);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel resultModel) {
                super.onFailed(resultModel);
                favoriteBtn.setEnabled(true);
            }

            @Override
            public void onStart(ResultModel resultModel) {
                super.onStart(resultModel);
                favoriteBtn.setEnabled(false);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                favorited = favoritePage.isFavorite();
                favoriteBtn.setImageResource(favorited ? R.drawable.ico_favorite_on_circle_bg : R.drawable.ico_favorite_off_circle_bg);
                favoriteBtn.setEnabled(true);
            }
        });
        Bus.register(resultModel.getCacheKey(), builder.build());
    }

    @OnClick(R.id.favorite_btn)
    public void onFavoriteBtnClicked() {
        // A fresh bean for each tap, final so the callbacks can read the response from it.
        final FavoritePageBean favoritePage = new FavoritePageBean("0");
        favoritePage.setTargetId(stadiumId);

        // The current state picks the request: remove when favorited, add otherwise. The button is
        // disabled from start until success or failure, which blocks repeat taps.
        if (favorited) {
            SimpleViewCallback cancelCallBack = new SimpleViewCallback() {
                @Override
                public void onStart(ResultModel resultModel) {
                    super.onStart(resultModel);
                    favoriteBtn.setEnabled(false);
                }

                @Override
                public void onSuccess(ResultModel resultModel) {
                    // A successful transport is not enough: only isRequestSuccess flips favorited
                    // and the icon. Otherwise a failure toast shows and the state stays as it was.
                    if (favoritePage.isRequestSuccess()) {
                        favorited = false;
                        favoriteBtn.setImageResource(R.drawable.ico_favorite_off_circle_bg);
                        CommonUtil.showToast("取消收藏成功");
                    } else {
                        CommonUtil.showToast("取消收藏失败");
                    }
                    favoriteBtn.setEnabled(true);
                }

                @Override
                public void onFailed(ResultModel resultModel) {
                    CommonUtil.showToast("取消收藏失败");
                    favoriteBtn.setEnabled(true);
                }
            };
            ResultModel resultModel = FavoriteSender.getInstance().removeBizFavorite(this, favoritePage);
            BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
            builder.addCallback(cancelCallBack);
            Bus.register(this, builder.build());
        } else {
            SimpleViewCallback collectCallBack = new SimpleViewCallback() {
                @Override
                public void onStart(ResultModel resultModel) {
                    super.onStart(resultModel);
                    favoriteBtn.setEnabled(false);
                }

                @Override
                public void onSuccess(ResultModel resultModel) {
                    // Same rule as the cancel branch: favorited becomes true only when the bean
                    // reports the request succeeded.
                    if (favoritePage.isRequestSuccess()) {
                        favorited = true;
                        favoriteBtn.setImageResource(R.drawable.ico_favorite_on_circle_bg);
                        CommonUtil.showToast("收藏成功");
                    } else {
                        CommonUtil.showToast("收藏失败");
                    }
                    favoriteBtn.setEnabled(true);
                }

                @Override
                public void onFailed(ResultModel resultModel) {
                    CommonUtil.showToast("收藏失败");
                    favoriteBtn.setEnabled(true);
                }
            };
            ResultModel resultModel = FavoriteSender.getInstance().addBizFavorite(this, favoritePage);
            BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
            builder.addCallback(collectCallBack);
            Bus.register(this, builder.build());
        }
    }

    private StadiumIntroFragment introFragment;

    @Override
    public void onStart() {
        // Both reloads run on every onStart, so coming back from another screen refreshes the
        // detail and the favorite state.
        super.onStart();
        requestDetail();
        requestFavoriteState();
    }
}
