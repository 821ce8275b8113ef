/*
 * A FrameLayout card, inflated from vod_relative_video_item_layout, that shows one IVodVideo's
 * cover, praise count, play count and title. bindVideo fills every field and keeps the video.
 * setSelected then only switches the title between grey plain text and red text prefixed by a play
 * icon, so selection has a visible effect only after a video is bound.
 */
package com.ixreren.arena.ui.video.vod;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class VodRelativeItemView extends FrameLayout {
    private IVodVideo vodVideo;

    private SimpleDraweeView cover;
    private TextView praiseCount;
    private TextView playCount;
    private TextView titleView;

    public VodRelativeItemView(Context context) {
        this(context, null);
    }

    public VodRelativeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodRelativeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private Spanned buildTitleWithIcon(String title, int drawable) {
        // The six-character "[icon]" placeholder is covered by an ImageSpan. For example, title
        // "Final" gives the text "[icon]Final", with the icon drawn over the first six characters.
        // If the drawable is null, the plain title is used instead.
        SpannableString s = new SpannableString("[icon]" + title);
        Drawable d = getResources().getDrawable(drawable);
        if (d == null) {
            s = new SpannableString(title);
        } else {
            // Without bounds the drawable would have zero size and the span would draw nothing.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            s.setSpan(span, 0, "[icon]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    private static String formatViewCount(long count) {
        // Counts of 10000 and up are shown in units of 万 with one decimal. For example, 12345
        // gives "1.2万次", and 9999 gives "9999次".
        if (count >= 10000) {
            return String.format("%.1f", (float) count / 10000F) + "万次";
        }
        return count + "次";
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.vod_relative_video_item_layout, this, true);
        cover = (SimpleDraweeView) findViewById(R.id.vod_item_img);
        praiseCount = (TextView) findViewById(R.id.vod_item_praise_count);
        playCount = (TextView) findViewById(R.id.vod_item_play_count);
        titleView = (TextView) findViewById(R.id.vod_item_title);
    }

    public void bindVideo(IVodVideo video, boolean selected) {
        vodVideo = video;
        // An empty snapshot clears the image with a null Uri, so a reused card does not keep a
        // previous cover.
        if (!TextUtils.isEmpty(video.getSnapshot())) {
            cover.setImageURI(video.getSnapshot());
        } else {
            cover.setImageURI((Uri) null);
        }
        // The praise count is hidden at 0 or below, but its text is still set.
        praiseCount.setVisibility(video.getPraiseNum() > 0 ? VISIBLE : GONE);
        praiseCount.setText(String.valueOf(video.getPraiseNum()));
        // Play counts below 10 are hidden. For example, 9 is hidden, and 10 shows "10次".
        playCount.setVisibility(video.getViewCount() < 10 ? GONE : VISIBLE);
        playCount.setText(formatViewCount(video.getViewCount()));
        // The same red/grey title styling as setSelected, applied directly from the flag passed
        // in.
        if (selected) {
            titleView.setText(buildTitleWithIcon(video.getVideoTypeAndTitle(), R.drawable.ico_play_red));
            titleView.setTextColor(getResources().getColor(R.color.color_ff3c3c));
        } else {
            titleView.setText(video.getVideoTypeAndTitle());
            titleView.setTextColor(getResources().getColor(R.color.color_555555));
        }
    }

    public IVodVideo getVodVideo() {
        return vodVideo;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // With no bound video, only the base view's selected state changes.
        if (vodVideo != null) {
            if (selected) {
                titleView.setText(buildTitleWithIcon(vodVideo.getVideoTypeAndTitle(), R.drawable.ico_play_red));
                titleView.setTextColor(getResources().getColor(R.color.color_ff3c3c));
            } else {
                titleView.setText(vodVideo.getVideoTypeAndTitle());
                titleView.setTextColor(getResources().getColor(R.color.color_555555));
            }
        }
    }
}
