/*
 * Builds and fills one banner page for an Achievement in the detail dialog. createView inflates
 * view_achievement_page and binds the fields, and UpdateUI then picks one of two looks. An earned
 * achievement (count above zero) shows its picture, count, latest date and description on a white
 * card. An unearned one shows the '_off' picture and only the description text on a grey card. The
 * close button posts ClosePageEvent on the default EventBus, which the dialog fragment listens
 * for.
 */
package com.ixreren.arena.ui.achievement;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Achievement;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.util.TimeUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AchievementDetailView implements Holder<Achievement> {
    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    @BindView(R.id.tv_page_achievement_name)
    TextView mTvAchievementName;
    @BindView(R.id.tv_page_count)
    TextView mTvCount;
    @BindView(R.id.tv_page_last_time)
    TextView mTvLastTime;
    @BindView(R.id.tv_page_description)
    TextView mTvDescription;
    @BindView(R.id.iv_page_achievement)
    SimpleDraweeView mIvAchievement;
    @BindView(R.id.tv_page_achievement_count)
    TTFTextView mTvAchievementCount;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.area_achievement)
    RelativeLayout mAreaAchievement;
    @BindView(R.id.area_achievement_pic)
    LinearLayout mAreaAchievementPic;

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.view_achievement_page, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Achievement achievement) {
        // A count of zero or less takes the unearned branch.
        if (achievement.getAchievementNum() > 0) {
            mIvAchievement.setImageURI(achievement.getAchievementPic());

            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
            SpannableString spanName = new SpannableString("恭喜您获得\n" + achievement.getAchievementName());
            // Only the greeting before the newline becomes 16dp. For '恭喜您获得\n' plus the name,
            // indexOf returns 5, so characters 0 to 4 are enlarged and the name keeps the view's
            // own size.
            spanName.setSpan(absoluteSizeSpan, 0, spanName.toString().indexOf("\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mTvAchievementName.setText(spanName);
            mTvAchievementCount.setText("x" + achievement.getAchievementNum());
            ForegroundColorSpan descriptionColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_888888));

            SpannableString times = new SpannableString(String.format(Locale.getDefault(), "获得次数：共%d次", achievement.getAchievementNum()));
            // The same grey span object colours the label of both the count line and the date
            // line. Each label is five characters, so the colour covers 0 to 5 and the number or
            // date keeps the default colour.
            times.setSpan(descriptionColorSpan, 0, "获得次数：".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvCount.setText(times);

            // The gain time is formatted through TimeUtil with the pattern yyyy年M月d日 before it is
            // appended to the label.
            SpannableString recently = new SpannableString(String.format(Locale.getDefault(), "最近获得：%s", TimeUtil.formatDate(achievement.getGainTime(), "yyyy年M月d日")));
            recently.setSpan(descriptionColorSpan, 0, "最近获得：".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvLastTime.setText(recently);
            mAreaAchievement.setBackgroundResource(R.drawable.bg_window_white);
            mTvDescription.setText(achievement.getAchievementDesp());
        } else {
            // The unearned picture URL is the earned one with '.png' replaced by '_off.png', then
            // passed to ImageUtil.getScaledImageUrl with 100, 110 and 90. String.replace changes
            // every '.png' in the URL, not only the ending.
            mIvAchievement.setImageURI(ImageUtil.getScaledImageUrl(achievement.getAchievementPic().replace(".png", "_off.png"), 100, 110, 90));
            mTvAchievementName.setText(achievement.getAchievementName());
            ForegroundColorSpan descriptionColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_888888));
            // Grey covers '成就说明\n', which is five characters, leaving the blank line and the
            // description in the default colour.
            SpannableString descriptionSpan = new SpannableString(String.format(Locale.getDefault(), "成就说明\n\n%s", achievement.getAchievementDesp()));
            descriptionSpan.setSpan(descriptionColor, 0, "成就说明\n".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvDesc.setText(descriptionSpan);
            mTvDesc.setVisibility(View.VISIBLE);

            // The count, date and description rows are hidden. The description is hidden through
            // its parent view, so the whole container goes.
            mTvAchievementCount.setVisibility(View.GONE);
            mTvCount.setVisibility(View.GONE);
            ((View)mTvDescription.getParent()).setVisibility(View.GONE);
            mTvLastTime.setVisibility(View.GONE);
            // The picture area is disabled, and the card and close icon switch to their grey and
            // white drawables.
            mAreaAchievementPic.setEnabled(false);
            mAreaAchievement.setBackgroundResource(R.drawable.bg_window_grey);
            mBtnClose.setImageResource(R.drawable.ico_close_white2);
        }
    }

    @OnClick(R.id.btn_close)
    void close() {
        EventBus.getDefault().post(new Event.ClosePageEvent());
    }
}
