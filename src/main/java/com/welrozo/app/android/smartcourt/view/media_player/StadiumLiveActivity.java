/*
 * Plays a stadium's live camera streams. onCreate reads the Stadium parcel from the intent, asks
 * StadiumDataManager to load its courts into a StadiumInfo, and then builds the views. Each camera
 * of the shown court becomes a SmartVideoView page in a ViewPager, and a previous/current/next
 * number strip follows the selected page. A grid of courts, sized by how many courts there are, is
 * toggled by the court-change button and collapsed whenever the controls are toggled or the pager
 * is scrolled. Network callbacks either stop all videos and show a blocking dialog, or rebuild the
 * camera pages, depending on the value NetworkUtil.getNetworkType returns.
 */
package com.welrozo.app.android.smartcourt.view.media_player;

import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.module.Camera;
import com.welrozo.app.android.smartcourt.module.Court;
import com.welrozo.app.android.smartcourt.module.Stadium;
import com.welrozo.app.android.smartcourt.util.DensityUtil;
import com.welrozo.app.android.smartcourt.util.NetworkUtil;
import com.welrozo.app.android.smartcourt.view.media_player.adapter.CourtListAdapter;
import com.welrozo.app.android.smartcourt.view.media_player.adapter.VideoPagerAdapter;
import com.welrozo.app.android.smartcourt.view.stadium.StadiumDataManager;
import com.welrozo.app.android.smartcourt.view.stadium.StadiumInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 体育馆直播播放页
 */
public class StadiumLiveActivity extends BasePlayerActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = StadiumLiveActivity.class.getSimpleName();
    public static final String EXTRA_MAIN_COURT = "mainCourt";
    public static final String EXTRA_STADIUM = "stadium";
    public static final String EXTRA_COURTS = "courts";
    /**
     * Delay for hiding the camera strip once a pager scroll goes idle; the button and page-select
     * paths pass their own 5000 ms to scheduleHideControls instead.
     */
    private static final int HIDE_DELAY_MS = 3 * 1000;

    /**
     * The one dialog this class builds at a time; every path that shows a new dialog first
     * dismisses and nulls both dialog fields.
     */
    private AlertDialog alertDialog;
    private AlertDialog pendingDialog;

    private TextView tvPreviousCamera;
    private TextView tvCurrentCamera;
    private TextView tvNextCamera;
    CourtListAdapter courtAdapter;

    String currentCourtName; // 当前场地名字
    StadiumInfo stadiumModel;

    private Stadium stadium;
    protected Court court;    // 当前显示的场地

    protected View cameraChangeLayout;
    protected ViewPager viewPager;
    protected VideoPagerAdapter<SmartVideoView> videoPagerAdapter;
    protected ArrayList<SmartVideoView> videoViews = new ArrayList<>();
    protected ImageView courtChangeButton;
    protected ImageView courtChangeBackground;  //用于显示半透明的背景
    private RecyclerView courtList;

    /**
     * Posted and re-posted only through postHide, so removing it by reference cancels any earlier
     * pending hide.
     */
    Runnable hideRunnable = new HideControlsRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadium_live_player);
        orientationMode = 1;
        // The stadium extra must be present, because initViews later calls stadium.getName()
        // unguarded.
        Bundle ex = getIntent().getExtras();
        if (ex != null) {
            stadium = ex.getParcelable(EXTRA_STADIUM);
        }
        // Must run before initViews: initCourtList reads stadiumModel.courts.size(), so the model
        // has to exist and its courts list must be non-null by then.
        loadStadium();
        initViews();
    }

    private void loadStadium() {
        stadiumModel = new StadiumInfo();
        stadiumModel.stadium = stadium;
        StadiumLoadCallback callback = new StadiumLoadCallback(this);
        // The callback receives the loaded courts for stadiumModel; this class only hands over the
        // model and does not read the result here.
        StadiumDataManager.getInstance().loadCourts(stadiumModel, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end of the "video_live" page are reported in matching onResume/onPause pairs
        // so the analytics session covers only the visible time.
        MobclickAgent.onPageStart("video_live");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("video_live");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击切换场次按钮
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_court_change:
                // isShown reflects the current visibility of the list, so each tap flips the list
                // and its translucent background together and swaps the button icon to match.
                if (!courtList.isShown()) {
                    courtChangeButton.setImageResource(R.drawable.ic_change_court_on);
                    courtList.setVisibility(View.VISIBLE);
                    courtChangeBackground.setVisibility(View.VISIBLE);
                } else {
                    courtChangeButton.setImageResource(R.drawable.ic_change_court_off);
                    courtList.setVisibility(View.GONE);
                    courtChangeBackground.setVisibility(View.GONE);
                }
                // Restarts the auto-hide timer so the controls stay up for 5 seconds after each
                // toggle.
                scheduleHideControls(5000);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onMessage(String message) {

    }

    @Override
    protected void stopAllVideos() {
        // Releases every page's player; callers then either clear videoViews or leave the views
        // stopped until the network returns.
        for (SmartVideoView item : videoViews) {
            item.release();
        }
    }

    /**
     * 根据网络状态延时发送消息
     */
    @Override
    protected void scheduleRefresh() {
        if (NetworkUtil.getNetworkType() == 0
                && NetworkUtil.getNetworkType() == 0) {
            // Both message kinds are removed before one is queued, so at most one refresh message
            // is ever pending: 2 when the type is 0, otherwise 1, each delayed by one second.
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 1000L);
        } else {
            handler.removeMessages(2);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
        refreshPlayState();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Replaces the base player's camera list and switch-video button; cameras here are
        // switched by swiping the pager instead.
        cameraListView.setVisibility(View.GONE);     //不显示摄像头列表
        controllerView.findViewById(R.id.btn_changevideo).setVisibility(View.GONE);  //不显示切换视频按钮
        cameraChangeLayout = findViewById(R.id.layout_camera_change);
        tvPreviousCamera = (TextView) cameraChangeLayout.findViewById(R.id.tv_previous_camera);
        tvCurrentCamera = (TextView) cameraChangeLayout.findViewById(R.id.tv_current_camera);
        tvNextCamera = (TextView) cameraChangeLayout.findViewById(R.id.tv_next_camera);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Starts with the empty videoViews list; updateCameras fills it later and re-attaches the
        // adapter.
        videoPagerAdapter = new VideoPagerAdapter<>(videoViews);
        viewPager.setAdapter(videoPagerAdapter);
        viewPager.addOnPageChangeListener(this);

        courtChangeBackground = (ImageView) findViewById(R.id.live_court_change_background);
        courtChangeBackground.setVisibility(View.VISIBLE);

        courtChangeButton = (ImageView) findViewById(R.id.btn_court_change);
        courtChangeButton.bringToFront();
        courtChangeButton.setOnClickListener(this);
        TextView tvVideoName = (TextView) findViewById(R.id.tv_video_name);
        tvVideoName.setText(stadium.getName());
        // Keeps two pages on each side alive, so neighbouring camera streams are not torn down
        // while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        initCourtList();
    }

    /**
     * 动态设置场次切换列表
     */
    final void initCourtList() {
        courtList = (RecyclerView) findViewById(R.id.rv_court_list);
        Point screen = new Point();
        getWindowManager().getDefaultDisplay().getSize(screen);
        GridLayoutManager layoutManager;
        // Picks a grid from the court count, with cells of widthX128 by heightX44: 1→1×1, 2→2×1,
        // 3→3×1, 4→2×2, and 5 or 6→3 columns by 2 rows. Any other count, including 0, takes the
        // default branch.
        switch (stadiumModel.courts.size()) {
            case 1:
                courtList.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.widthX128);
                courtList.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.heightX44);
                layoutManager = new GridLayoutManager(this, 1);
                break;
            case 2:
                courtList.getLayoutParams().width = 2 * getResources().getDimensionPixelSize(R.dimen.widthX128);
                courtList.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.heightX44);
                layoutManager = new GridLayoutManager(this, 2);
                break;
            case 3:
                courtList.getLayoutParams().width = 3 * getResources().getDimensionPixelSize(R.dimen.widthX128);
                courtList.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.heightX44);
                layoutManager = new GridLayoutManager(this, 3);
                break;
            case 4:
                courtList.getLayoutParams().width = 2 * getResources().getDimensionPixelSize(R.dimen.widthX128);
                courtList.getLayoutParams().height = 2 * getResources().getDimensionPixelSize(R.dimen.heightX44);
                layoutManager = new GridLayoutManager(this, 2);
                break;
            case 5:
            case 6:
                courtList.getLayoutParams().width = 3 * getResources().getDimensionPixelSize(R.dimen.widthX128);
                courtList.getLayoutParams().height = 2 * getResources().getDimensionPixelSize(R.dimen.heightX44);
                layoutManager = new GridLayoutManager(this, 3);
                break;
            default:
                // The default is four columns at full screen width and up to three rows tall. The
                // height is capped so the list fits below the heightX50 offset, the button height
                // and the layout_marginX11 margin.
                layoutManager = new GridLayoutManager(this, 4);
                courtList.getLayoutParams().width = screen.x;
                courtList.getLayoutParams().height = 3 * getResources().getDimensionPixelSize(R.dimen.heightX44);
                int margin = getResources().getDimensionPixelSize(R.dimen.heightX50)
                        + courtChangeButton.getHeight()
                        + getResources().getDimensionPixelSize(R.dimen.layout_marginX11);
                int maxHeight = screen.y - margin;
                if (courtList.getLayoutParams().height > maxHeight)
                    courtList.getLayoutParams().height = maxHeight;
        }
        courtList.setLayoutManager(layoutManager);
        // currentCourtName is passed so the adapter can mark the current court; selection and
        // scroll events are handled by the listener classes given this activity.
        courtAdapter = new CourtListAdapter(this, stadiumModel.courts, R.layout.view_simple_text, currentCourtName);
        courtList.setAdapter(courtAdapter);
        courtAdapter.setOnItemClickListener(new CourtSelectListener(this));
        courtList.addOnScrollListener(new CourtScrollListener(this));
    }

    /**
     * 根据摄像头列表类别更新动态摄像头列表(主摄像头判定)
     */
    protected void updateCameras(ArrayList<Camera> cameras) {
        // Old players are released before the list is cleared, so no stream keeps running from a
        // page that is no longer referenced.
        stopAllVideos();
        videoViews.clear();
        int index = 0;

        for (int i = 0; i < cameras.size(); i++) {
            Camera camera = cameras.get(i);
            addCamera(i, camera);
            // 主摄像头作为初始显示的视频
            if (camera.isMajor() == 1) {
                index = i;
                currentCameraIndex = i;
            }
        }
        if (videoPagerAdapter == null) {
            videoPagerAdapter = new VideoPagerAdapter<>((videoViews));
            viewPager.setAdapter(videoPagerAdapter);
        } else {
            videoPagerAdapter.setViews(videoViews);
            // setAdapter is called again even when the adapter exists, so the ViewPager drops its
            // old pages and rebuilds them from the new list.
            viewPager.setAdapter(videoPagerAdapter);
        }
        viewPager.setCurrentItem(index);
        // The strip shows 1-based numbers. For example, 3 cameras with the major at index 1 give
        // previous "1", current "2" and next "3". Previous is hidden at index 0, and next is
        // hidden at the last index.
        if (index == 0) {
            tvPreviousCamera.setVisibility(View.INVISIBLE);
        } else {
            tvPreviousCamera.setVisibility(View.VISIBLE);
            tvPreviousCamera.setText(String.valueOf(index));
        }
        tvCurrentCamera.setText(String.valueOf(index + 1));
        if (cameras.size() - 1 == index) {
            tvNextCamera.setVisibility(View.INVISIBLE);
        } else {
            tvNextCamera.setVisibility(View.VISIBLE);
            tvNextCamera.setText(String.valueOf(index + 1 + 1));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }



    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            tvPreviousCamera.setVisibility(View.INVISIBLE);
        } else {
            tvPreviousCamera.setVisibility(View.VISIBLE);
            tvPreviousCamera.setText(String.valueOf(position));
        }
        tvCurrentCamera.setText(String.valueOf(position + 1));
        // The last-page test uses court's camera list, so court must be the same court whose
        // cameras were last passed to updateCameras.
        if (court.getCameraList().size() - 1 == position) {
            tvNextCamera.setVisibility(View.INVISIBLE);
        } else {
            tvNextCamera.setVisibility(View.VISIBLE);
            tvNextCamera.setText(String.valueOf(position + 1 + 1));
        }
        currentCameraIndex = position;
        scheduleHideControls(5000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any scroll state change, including settling, closes an open court list and resets its
        // icon and background.
        if(courtList.isShown()){
            courtList.setVisibility(View.GONE);
            courtChangeButton.setImageResource(R.drawable.ic_change_court_off);
            courtChangeBackground.setVisibility(View.GONE);
        }
        if (ViewPager.SCROLL_STATE_DRAGGING == state) {
            cameraChangeLayout.setVisibility(View.VISIBLE);
        } else if (ViewPager.SCROLL_STATE_IDLE == state) {
            // When the swipe settles, the camera strip is hidden after HIDE_DELAY_MS (3 seconds).
            postHide(HIDE_DELAY_MS);
        }
    }

    private void postHide(int delay) {
        // Removing before posting replaces a pending hide, so the delay always counts from the
        // latest call.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, delay);
    }

    @Override
    protected void setControlsVisible(boolean show) {
        super.setControlsVisible(show);
        // Only devices without navigation keys get the immersive flags: they are cleared when
        // showing and set to hide navigation when hiding.
        if (!DensityUtil.hasNavigationKeys(this)) {
            int flags = show ? View.SYSTEM_UI_FLAG_VISIBLE
                    : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            viewPager.setSystemUiVisibility(flags);
        }

        // Whether the controls are shown or hidden, the court list, its background and the camera
        // strip are collapsed and the button icon is reset to "off"; only the button's own
        // visibility follows show.
        courtChangeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        courtChangeButton.setImageResource(R.drawable.ic_change_court_off);

        courtChangeBackground.setVisibility(View.GONE);

        cameraChangeLayout.setVisibility(View.GONE);
        courtList.setVisibility(View.GONE);
    }

    private void addCamera(int index, Camera camera) {
        // Each camera contributes its live path; the page index matches the camera's position in
        // the list.
        setCameraVideo(index, camera.getLivePath());
    }

    /**
     * 更新视频播放
     */
    private void setCameraVideo(int index, String url) {
        // The view starts playing its URL as soon as it is created, before it is attached to a
        // page.
        SmartVideoView smartVideoView = new SmartVideoView(this);
        smartVideoView.setOnTouchListener(this);
        smartVideoView.playUrl(url);
        // An existing slot at index is replaced; otherwise the view is appended. After
        // updateCameras clears the list, every call appends, so camera i lands at page i.
        if (index < videoViews.size() && videoViews.get(index) != null) {
            videoViews.set(index, smartVideoView);
        } else {
            videoViews.add(smartVideoView);
        }
    }

    /**
     * 网络连接变更处理
     */
    @Override
    public void onNetworkConnected() {
        if (1 == NetworkUtil.getNetworkType()
                && 1 == NetworkUtil.getNetworkType()) {
            // For type 1, any open dialog is closed and the pages are rebuilt from court's
            // cameras, which restarts playback; court must be non-null here.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
                pendingDialog = null;
            }
            updateCameras(court.getCameraList());
        } else if (2 == NetworkUtil.getNetworkType()
                && 2 == NetworkUtil.getNetworkType()) {
            stopAllVideos();
            // For type 2, playback stops every time, but the warning appears only when the
            // previous recorded type (lastNetworkType) was not already 2, so repeated callbacks do
            // not stack dialogs.
            if (lastNetworkType != 2) {
                showMobileDataWarning();
            }
        }
    }

    /**
     * 当前网络变为手机网络,弹出继续播放警告
     */
    private void showMobileDataWarning() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        // The dialog is not cancelable, so the user must choose. "Continue" is on the negative
        // button and "cancel" on the positive one; their actions live in ContinuePlayListener and
        // CancelClickListener.
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.warning_connection_not_wifi))
                .setCancelable(false)
                .setNegativeButton(R.string.continue_play, new ContinuePlayListener(this))
                .setPositiveButton(R.string.cancel, new CancelClickListener(this))
                .create();
        alertDialog.show();
    }

    @Override
    public void onNetworkDisconnected() {
        // Acts only when the type reads 0; other values leave playback and dialogs untouched.
        if (NetworkUtil.getNetworkType() == 0) {
            stopAllVideos();
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
                pendingDialog = null;
            }
            // 断网
            alertDialog = new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.error_message_network_disconnected))
                    .setCancelable(false)
                    .setNegativeButton(R.string.warning_connection_confirm, new RetryClickListener(this))
                    .create();
            alertDialog.show();
        }
    }
}
