/*
 * Posts the ranking query and parses its three parts into the ladder page bean. Optional filters
 * are added only when they are set, and paging parameters are always sent. A single callback
 * stores the rank list, the user's own rank and the search data; the request and callback then go
 * to postResult.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.model.Ladder;
import com.ixreren.arena.data.model.LadderSearch;
import com.ixreren.arena.ui.ladder.LadderPageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;

/**
 * 排行榜
 */
public class LadderSender extends BaseSender {

    private static volatile LadderSender instance;

    private LadderSender() {
    }

    /**
     * Double-checked creation: the inner null check stops a thread that waited on the lock from
     * creating a second instance.
     */
    public static LadderSender getInstance() {
        if (instance == null) {
            synchronized (LadderSender.class) {
                if (instance == null) {
                    instance = new LadderSender();
                }
            }
        }
        return instance;
    }

    /**
     * 查询我的排名
     */
    public ResultModel queryLadderSort(Object tag, final LadderPageBean pageBean) {
        // cityId is sent only when above 0, and stadiumId and userId only when non-empty; pageSize
        // and pageIndex are always sent.
        IxrerenRequest request = new IxrerenRequest(tag, "querySort", "arena/");
        if (pageBean.cityId > 0) {
            request.params.put("cityId", pageBean.cityId);
        }

        if (!TextUtils.isEmpty(pageBean.stadiumId)) {
            request.params.put("stadiumId", pageBean.stadiumId);
        }

        if (!TextUtils.isEmpty(pageBean.userId)) {
            request.params.put("userId", pageBean.userId);
        }

        request.params.put("pageSize", pageBean.pageSize);
        request.params.put("pageIndex", pageBean.pageIndex);

        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                // The three reads share one try, and a JSONException still returns true, so a
                // failure partway leaves the earlier fields updated and the later ones unchanged.
                // For example, if userSort fails, ladders holds the new list while myLadder and
                // search keep their previous values.
                try {
                    pageBean.ladders = JSONUtil.getArray(resultModel.response, "data", "sortList", Ladder.class);
                    pageBean.myLadder = JSONUtil.getObject(resultModel.response, "data", "userSort", Ladder.class);
                    pageBean.search = JSONUtil.getObject(resultModel.response, "data", "search", LadderSearch.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };


        ResultModel resultModel = new ResultModel(request);

        postResult(tag, request, callback, resultModel);
        return resultModel;
    }
}
