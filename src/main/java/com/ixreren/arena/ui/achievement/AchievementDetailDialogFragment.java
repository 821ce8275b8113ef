/*
 * Shows a list of Achievement objects as a swipeable banner inside a dialog with no title.
 * newInstance stores the list as parcelable arguments, onCreate reads it back and registers with
 * the default EventBus, and onViewCreated hands it to the banner with AchievementDetailView as the
 * page holder. A ClosePageEvent, which each page's close button posts, dismisses the dialog, and
 * onDestroy unregisters from the bus. onResume sizes the window to the screen width minus 150,
 * with a height that wraps the content.
 */
package com.ixreren.arena.ui.achievement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.github.piasy.safelyandroid.component.support.SafelySupportDialogFragment;
import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Achievement;
import com.ixreren.framework.util.DeviceUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AchievementDetailDialogFragment extends SafelySupportDialogFragment {
    private final static String ACHIEVEMENTS_KEY = "achievements";

    @BindView(R.id.achievement_banner)
    ConvenientBanner<Achievement> mAchievementBanner;

    /**
     * Read from the arguments in onCreate. onViewCreated calls size() on it, so newInstance must
     * receive a non-null list.
     */
    ArrayList<Achievement> achievements;

    public static AchievementDetailDialogFragment newInstance(ArrayList<Achievement> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ACHIEVEMENTS_KEY, list);

        AchievementDetailDialogFragment fragment = new AchievementDetailDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无标题
        setStyle(STYLE_NO_TITLE, R.style.Base_Theme_Dialog);
        achievements = getArguments().getParcelableArrayList(ACHIEVEMENTS_KEY);
        // The isRegistered check stops a second register call for the same instance, which
        // EventBus would reject.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features can only be requested before content is added, so this runs before the
        // view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_achievement_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(Event.ClosePageEvent event) {
        safeDismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after the dialog window exists. Example: a reported screen width
        // of 1080 gives a window 930 wide.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = DeviceUtil.getScreenWidth(getContext()) - 150;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAchievementBanner.setPages(new CBViewHolderCreator() {
            @Override
            public AchievementDetailView createHolder() {
                return new AchievementDetailView();
            }
        }, achievements);

        // Indicator dots, manual swiping and looping are turned on only for two or more pages. A
        // single achievement is shown as one fixed page with no dots.
        if (achievements.size() > 1) {
            //设置指示器
            mAchievementBanner.setPageIndicator(new int[]{R.drawable.shape_achievement_page_indicator,
                    R.drawable.shape_achievement_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            //设置手动影响
            mAchievementBanner.setManualPageable(true);
            //设置循环，在调用setPages方法时生效
            mAchievementBanner.setCanLoop(true);
        } else {
            //设置手动影响
            mAchievementBanner.setManualPageable(false);
            //设置循环，在调用setPages方法时生效
            mAchievementBanner.setCanLoop(false);
        }
    }
}
