/*
 * Shows a three-page guide pager with dot indicators that advances itself every few seconds, and
 * leaves the screen when one of three buttons is tapped. onCreate binds the views, and initPager
 * then builds the dots, inflates the page views, starts the background scheduler, attaches the
 * adapter and page listener, and finally creates the handler. On each tick the scheduler thread
 * sends a message to the static pageHandler. The handler runs on the main thread, where it
 * advances currentPage modulo PAGE_COUNT and moves the pager. currentPage is shared between the
 * handler and the activity, and the scheduler runs until onDestroy shuts it down.
 */
package com.welrozo.app.android.smartcourt.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.util.DensityUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.login.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GuidePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sets how many dots and page views are built, and the wrap-around point in PageSwitchHandler.
     */
    private final int PAGE_COUNT = 3;
    /**
     * Seconds, used both as the first delay and as the period of the auto-scroll.
     */
    private final int switchInterval = 4;
    private ViewPager pager;
    private ScheduledExecutorService scheduler;
    private LinearLayout indicatorContainer;
    /**
     * Index of the page the auto-scroll last moved to, kept in the range 0 to PAGE_COUNT - 1 by
     * the handler.
     */
    int currentPage = 0;
    int[] guideImages = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
    int[] guideColors = {R.color.color_007bff, R.color.color_ffbf00, R.color.color_59b200};

    List<View> pageViews;
    List<View> dotViews;
    /**
     * Static so that the static PageSwitchTask can reach it without holding the activity; each
     * initPager call replaces it.
     */
    private static PageSwitchHandler pageHandler;
    private PagerAdapter adapter = new GuidePagerAdapter(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_page_layout);
        initViews();
        initPager();
    }

    private void initViews() {
        findViewById(R.id.tourist_comin).setOnClickListener(this);
        findViewById(R.id.guide_loign).setOnClickListener(this);
        findViewById(R.id.guide_signup).setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.guide_pager);
        indicatorContainer = (LinearLayout) findViewById(R.id.indicatorContainer);
    }

    private void initPager() {
        initIndicators();
        initPageViews();
        startAutoScroll();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);
        // Created after startAutoScroll, which is harmless because the first tick only comes after
        // switchInterval seconds. It is built on the main thread, so its messages run there.
        pageHandler = new PageSwitchHandler(this);
    }

    private void startAutoScroll() {
        // A single background thread; it keeps firing until onDestroy calls shutdown.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new PageSwitchTask(), switchInterval, switchInterval, TimeUnit.SECONDS);
    }

    private void initIndicators() {
        View dotView;
        dotViews = new ArrayList<View>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            // The last dot gets no right margin, so three dots give exactly two 15dp gaps between
            // them.
            if (i == PAGE_COUNT - 1) {
                dotView = createDotView(true);
            } else {
                dotView = createDotView(false);
            }
            indicatorContainer.addView(dotView);
            dotViews.add(dotView);
        }
        // Marks the first dot to match the pager's starting page 0.
        dotViews.get(0).setSelected(true);
    }

    private static class PageSwitchTask implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler thread, which must not touch views, so the work is handed to
            // the main-thread handler.
            pageHandler.sendEmptyMessage(0);
        }
    }

    static class PageSwitchHandler extends Handler {
        /**
         * A weak reference so a queued tick does not keep a finished activity alive; a cleared
         * reference makes the tick do nothing.
         */
        private WeakReference<GuidePageActivity> activityRef;

        public PageSwitchHandler(GuidePageActivity activity) {
            activityRef = new WeakReference<GuidePageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GuidePageActivity activity = activityRef.get();
            if (activity != null) {
                // Pre-increment, then wrap: from page 2 it goes to 3, and 3 % 3 = 0 gives the
                // first page again.
                activity.currentPage = ++activity.currentPage % activity.PAGE_COUNT;
                activity.pager.setCurrentItem(activity.currentPage);
            }
        }
    }

    private View createDotView(boolean lastDot) {
        LinearLayout.LayoutParams lp;
        View dotView = new View(this);
        lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(8), DensityUtil.dp2px(8));
        if (!lastDot)
            lp.rightMargin = DensityUtil.dp2px(15);
        dotView.setBackgroundResource(R.drawable.dot_background);
        dotView.setLayoutParams(lp);
        return dotView;
    }

    private void initPageViews() {
        pageViews = new ArrayList<View>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            // The pager is passed so the layout params resolve, but attachToRoot is false so the
            // view is not added here.
            View view = LayoutInflater.from(this).inflate(R.layout.guide_pager_item, pager, false);
            pageViews.add(view);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tourist_comin:
                prepareExit(0);
                break;
            case R.id.guide_loign:
                prepareExit(0);
                bundle = new Bundle();
                // Login and signup open the same LoginActivity and differ only in the page flag
                // they pass.
                bundle.putInt(LoginActivity.EXTRA_PAGE_FLAG, 4352);
                launchActivity(LoginActivity.class, bundle);
                break;
            case R.id.guide_signup:
                prepareExit(0);
                bundle = new Bundle();
                bundle.putInt(LoginActivity.EXTRA_PAGE_FLAG, 4353);
                launchActivity(LoginActivity.class, bundle);
                break;
        }
        // Runs after every click, including ids no case matches, so any handled tap closes this
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from being scheduled once the activity is gone.
        scheduler.shutdown();
    }
}
