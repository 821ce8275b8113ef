/*
 * Requests video clip data from the "ClipInfo/" service through the inherited postResult and
 * returns each call's ResultModel right away. requestVideoClips parses the reply into the caller's
 * RankPageBean. requestClipInfo leaves all handling to the caller's callback. Callers reach both
 * methods through the lazily created shared instance.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.ui.video.rank.RankPageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.SimpleSenderCallBack;
import com.ixreren.framework.util.JSONUtil;

public class VideoSender extends BaseSender {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static VideoSender instance = null;

    private VideoSender() {
    }

    public static VideoSender getInstance() {
        if (null == instance) {
            synchronized (VideoSender.class) {
                instance = new VideoSender();
            }
        }
        return instance;
    }

    /**
     * 视频精彩片段
     */
    public ResultModel requestVideoClips(Object requestTag, final RankPageBean bean) {
        // The body is fixed apart from the sport: a 7-day window, first page, 20 items per page.
        IxrerenRequest request = new IxrerenRequest(requestTag, "getVideoClipsByDay", "ClipInfo/");
        request.params.putBody("sportType", bean.sportType);
        request.params.putBody("day", 7);
        request.params.putBody("pageSize", 20);
        request.params.putBody("pageIndex", 1);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                try {
                    bean.videos = JSONUtil.getArray(result.response, "data", "clipVideoDTOList",
                            Video.class);
                } catch (Exception e) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                // Failures are always posted, with no parsing or filtering.
                return true;
            }

        };
        // The ResultModel wraps the request and is returned after posting.
        ResultModel resultModel = new ResultModel(request);
        postResult(requestTag, request, callBack, resultModel);
        return resultModel;
    }


    //获取精彩片段信息
    public ResultModel requestClipInfo(Object requestTag, String videoClipId, int makeType,SimpleSenderCallBack callBack) {

        IxrerenRequest request = new IxrerenRequest(requestTag, "getClipInfoById", "ClipInfo/");
        request.params.putBody("videoClipId", videoClipId);
        // makeType is sent as text, so 2 goes in the body as "2".
        request.params.putBody("makeType", String.valueOf(makeType));

        ResultModel resultModel = new ResultModel(request);

        // The caller's callback is used unchanged, so any parsing of the clip info happens there.
        postResult(requestTag, request, callBack, resultModel);
        return resultModel;
    }

}
