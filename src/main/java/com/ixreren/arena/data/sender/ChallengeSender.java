/*
 * Fetches a challenge activity and its join records, copying parsed fields into an
 * ActivityPageBean and returning the ResultModel passed to postResult. Both methods build an
 * IxrerenRequest, add only the optional parameters that have usable values, and let
 * shouldPostSuccess report whether parsing worked.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.model.Activity;
import com.ixreren.arena.data.model.CardRank;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.ui.challenge_activity.ActivityPageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeSender extends BaseSender {
    private static ChallengeSender instance;

    /**
     * Creates the sender on the first call, inside a lock on the class; later calls return the
     * stored field.
     */
    public static ChallengeSender getInstance() {

        if (instance == null) {
            synchronized (ChallengeSender.class) {
                instance = new ChallengeSender();
            }
        }

        return instance;
    }

    private ChallengeSender() {
    }

    public ResultModel getActivity(Object requestTag, final ActivityPageBean pageBean, String userId) {
        IxrerenRequest request = new IxrerenRequest(requestTag, "getActivity", "banner/");
        // bizId is sent only when userId is non-empty; null or "" leaves it out.
        if (!TextUtils.isEmpty(userId)) {
            request.params.put("bizId", userId);
        }

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {
                JSONObject jsonObject = model.response;
                try {
                    // Six fields are read from data in order; a parse error partway leaves the
                    // earlier fields updated, logs the error and returns false.
                    pageBean.activity = JSONUtil.getObject(jsonObject, "data", "activityDto", Activity.class);
                    pageBean.isJoin = JSONUtil.getInt(jsonObject, "data", "isJoin");
                    pageBean.isMark = JSONUtil.getInt(jsonObject, "data", "isMark");
                    pageBean.totalDay = JSONUtil.getInt(jsonObject, "data", "totalDay");
                    pageBean.myRank = JSONUtil.getObject(jsonObject, "data", "myMarkCardRank", CardRank.class);
                    pageBean.rankList = JSONUtil.getArray(jsonObject, "data", "markCardRank", CardRank.class);
                } catch (JSONException e) {
                    e.printStackTrace();

                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel model = new ResultModel(request);

        postResult(requestTag, request, callBack, model);
        return model;
    }

    public ResultModel getActivityJoinRecords(Object requestTag, final ActivityPageBean pageBean, String cardModelId) {
        IxrerenRequest request = new IxrerenRequest(requestTag, "queryActivityTemplateJoinList", "card/");
        // Each parameter is optional: cardModelId only when non-empty, pageSize only when above 0,
        // pageIndex when 0 or more. For example, pageSize 0 with pageIndex 0 sends only pageIndex.
        if (!TextUtils.isEmpty(cardModelId)) {
            request.params.put("cardModelId", cardModelId);
        }
        if (pageBean.pageSize > 0) {
            request.params.put("pageSize", pageBean.pageSize);
        }
        if (pageBean.pageIndex >= 0) {
            request.params.put("pageIndex", pageBean.pageIndex);
        }

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {
                JSONObject jsonObject = model.response;
                try {
                    pageBean.records = JSONUtil.getArray(jsonObject, "data", "noteList", CardRecord.class);
                } catch (JSONException e) {
                    // Unlike getActivity, the parse error is not logged; records keeps its
                    // previous value and success is not posted.
                    return false;
                }

                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel model = new ResultModel(request);

        postResult(requestTag, request, callBack, model);
        return model;
    }
}
