/*
 * Stadium detail screen: it takes a StadiumInfo from the launch extras, shows its image and name,
 * and builds a tab pager. The pager always has an introduction page, and adds video and game pages
 * for stadiums that support live games. When the canPlayStadiumLive preference is on and live is
 * supported, a play button packs the stadium, its courts and its main court id into an intent for
 * StadiumLiveActivity. Title, touch and scroll-animation events are handled by separate listener
 * classes built with a reference to this activity.
 */
package com.welrozo.app.android.smartcourt.view.stadium;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.util.NetworkUtil;
import com.welrozo.app.android.smartcourt.util.PreferenceUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.base.DialogUtil;
import com.welrozo.app.android.smartcourt.view.home.HomeFragmentAdapter;
import com.welrozo.app.android.smartcourt.view.media_player.StadiumLiveActivity;
import com.welrozo.app.android.smartcourt.widget.HTDraweeView;
import com.welrozo.app.android.smartcourt.widget.IxrerenTitleView;
import com.welrozo.app.android.smartcourt.widget.NoScrollViewPager;
import com.welrozo.app.android.smartcourt.widget.vpi.TabPageIndicator;
import com.welrozo.statistics.HuPuMountInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StadiumDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Page key sent to both analytics services in onResume and onPause; the start and end calls
     * must use the same value.
     */
    public static final String PAGE_NAME = "stadium_info";

    public StadiumInfo stadiumInfo;
    public IxrerenTitleView titleView;

    private TabPageIndicator tabIndicator;
    private NoScrollViewPager viewPager;
    HTDraweeView stadiumImage;
    TextView stadiumName;
    public View headerLayout;
    View scrollView;
    boolean liveEnabled;
    public int courtIndex;
    public StadiumDetailCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stadium_detail_layout);
        // Views are looked up first because bindStadium writes into the image, the name, the pager
        // and the indicator.
        initViews();
        bindStadium();
        setupPlaceholder();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        HuPuMountInterface.onEndEvent(this,PAGE_NAME);
    }

    private void setupPlaceholder(){

    }


    private void initViews(){
        stadiumName = (TextView) findViewById(R.id.stadium_detail_name);
        scrollView = findViewById(R.id.detail_scroll);
        tabIndicator = (TabPageIndicator) findViewById(R.id.detail_tablayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.detail_container);
        viewPager.setNoScroll(true);
        stadiumImage = (HTDraweeView) findViewById(R.id.stadium_img);
        titleView = (IxrerenTitleView) findViewById(R.id.stadium_detail_title);
        titleView.setOnTitleClickListener(titleClickListener);
        headerLayout = findViewById(R.id.header_layout);
        // Posted to the header's queue, so HeaderPostRunnable runs on a later pass of the UI loop
        // after the view is attached.
        headerLayout.post(new HeaderPostRunnable(this));
    }

    private IxrerenTitleView.TitleClickListener titleClickListener = new StadiumTitleClickListener(this);

    private void bindStadium(){
        // extraData comes from BaseActivity. When it is absent, an empty StadiumInfo is created so
        // the later reads have an object.
        if(extraData != null){
            stadiumInfo = (StadiumInfo) extraData;
        }

        if(stadiumInfo == null){
            stadiumInfo = new StadiumInfo();
        }
        IxrerenApplication.getInstance().recordVisit("stadium", stadiumInfo.stadium.getId());
        stadiumImage.setImageURI(stadiumInfo.stadium.images);
        stadiumName.setText(stadiumInfo.stadium.getName());

        // Live support is checked against the localized R.string.live text, so the tab set and the
        // play button both depend on that resource.
        boolean isLive = stadiumInfo.stadium.isSupportGameLive(this.getResources().getString(R.string.live));
        HomeFragmentAdapter pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment(getString(R.string.stadium_introduce), StadiumIntroduceFragment.newInstance(extraId));
        if(isLive) {
            pagerAdapter.addFragment(getString(R.string.stadium_video), StadiumVideoFragment.newInstance(extraId));
            pagerAdapter.addFragment(getString(R.string.stadium_game), StadiumGameFragment.newInstance(extraId));
        }
        // Without live support only the introduction page exists, so the count is 1 and the tab
        // strip is hidden; otherwise there are 3 pages.
        if (pagerAdapter.getCount() == 1) {
            tabIndicator.setVisibility(View.GONE);
        }
        // The offscreen limit equals the page count, so every fragment stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);


        // The play button stays hidden unless both this preference and live support are true; the
        // preference is false by default.
        boolean enableLive = PreferenceUtil.getInstance().getBoolean("canPlayStadiumLive",false);
        if(enableLive && isLive){
            liveEnabled = true;
            findViewById(R.id.stadium_play).setVisibility(View.VISIBLE);
            findViewById(R.id.stadium_play).setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stadium_play:
                Intent intent = new Intent(StadiumDetailActivity.this, StadiumLiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(StadiumLiveActivity.EXTRA_STADIUM, stadiumInfo.stadium);
                // The main court id is added only when mainCourt is set, so this extra can be
                // absent from the bundle.
                if(stadiumInfo.mainCourt!=null) {
                    bundle.putString(StadiumLiveActivity.EXTRA_MAIN_COURT, stadiumInfo.mainCourt.getId());
                }
                bundle.putParcelableArrayList(StadiumLiveActivity.EXTRA_COURTS, (ArrayList) stadiumInfo.courts);
                intent.putExtras(bundle);
                // Playback opens at once only when getNetworkType returns 1. Any other value first
                // shows DialogUtil's network dialog, and LoginContinueListener holds the prepared
                // intent.
                if(NetworkUtil.getNetworkType()==1){
                    startActivity(intent);
                }else{
                    DialogUtil.showNetworkDialog(this,new LoginContinueListener(this,intent),false);
                }

                break;
        }
    }

    public interface StadiumDetailCallback{
        public void onAction();

        public boolean canAct();

    }


    int lastTouchY;
    boolean isScrolling;
    boolean isExpanded;

    int scrollOffset = 0;





    boolean isAnimating=false;


    public void setCallback(StadiumDetailCallback callback) {
        this.callback = callback;
    }



    private void animateScroll(int y1, int y2){
        // The animator only counts from 1 to 10 over 300 ms. ScrollAnimatorUpdate gets y1 and y2
        // for each step, and ScrollAnimatorEnd is notified when the animator finishes.
        ValueAnimator animator = ValueAnimator.ofInt(1, 10);
        animator.addUpdateListener(new ScrollAnimatorUpdate(this, y1,y2));
        animator.addListener(new ScrollAnimatorEnd(this));
        animator.setDuration(300).start();
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish, so this screen leaves with
        // out_from_right while the one below uses nomove.
        super.finish();
        overridePendingTransition(R.anim.nomove, R.anim.out_from_right);
    }

    public View.OnTouchListener touchListener = new TouchListener(this);
}
