/*
 * Posts a list of log models as one upload request to the configured log host. The list is
 * serialized with fastjson, parsed again into an org.json array and sent with the endpoint name
 * under appName. When the success callback runs it clears the list it was given, which is how
 * ActionLog's cached list and VisitRecordUploadMgr's queue are emptied.
 */
package com.ixreren.arena.action;

import com.alibaba.fastjson.JSON;
import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 日志发送数据适配器
 */
public class ActionLogSender extends BaseSender{

    private static ActionLogSender instance;

    private ActionLogSender() {
    }

    public static ActionLogSender getInstance() {

        if (instance == null) {
            synchronized (ActionLogSender.class) {
                instance = new ActionLogSender();
            }
        }
        return instance;
    }

    public void sendLog(final LogModel model,String appName) {
        // Wraps the model in a new list, so the clear in the success callback touches no list that
        // belongs to a caller.
        List<LogModel> list = new ArrayList<>();
        list.add(model);
        sendLogList(list,appName);
    }

    public <T extends LogModel> void sendLogList(final List<T> logList, String appName) {

        final IxrerenRequest request = new IxrerenRequest(this, "uploadAppLog", "log/",false);
        request.setUrl(UrlDomainConfig.getInstance().getLogUrl() + request.getBasePath());

        try {

            request.params.put("appName", appName).put("logModels", new JSONArray(JSON.toJSONString(logList)));

        } catch (JSONException e) {
            // A JSONException is only printed; the request is still posted with whatever params
            // were set before the exception.
            e.printStackTrace();
        }

        postResult(this, request, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                // Empties the exact list passed in; the failure callback leaves it intact for a
                // later send.
                logList.clear();
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }

        }, new ResultModel(request));
    }

}
