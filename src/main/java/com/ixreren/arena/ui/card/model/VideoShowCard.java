/*
 * Shows how many videos a card holds and, when tapped in either selection state, opens playback of
 * its video. If no video is set or the count is zero, it shows a toast instead.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.framework.util.CommonUtil;

public class VideoShowCard extends AbstractCard {

    private int videoCount;
    private Video video;

    public VideoShowCard(Activity activity) {
        super(activity);
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    @Override
    public void renderView(View cardView) {

        TextView countView = (TextView) cardView.findViewById(R.id.tv_video_count);
        // The count is followed by the Chinese measure word, so 3 shows as "3个".
        countView.setText(videoCount + "个");
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    @Override
    public void refreshView(View cardView) {
        renderView(cardView);
    }

    @Override
    public void onSelected(Card card) {
        // Both conditions are needed: a set video with a count of zero still shows the not-found
        // toast.
        if (null != video && videoCount != 0) {
            ToVodActivityUtils.openCardVideo(activity, video, video.getGameId());
        } else {
            CommonUtil.showToast("抱歉，找不到该视频");
        }
    }

    @Override
    public void onUnselected(Card card) {
        // Unselecting behaves exactly like selecting, so every tap tries to open the video.
        onSelected(card);
    }

}
