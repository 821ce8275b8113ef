/*
 * Sends a getConfig request under Config/ for one category and a list of keys, with a fixed appid
 * in the body. The reply goes to the caller's own SenderCallBack through postResult, and
 * getInstance creates the shared sender on first use.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;

import java.util.List;

import org.json.JSONArray;

public class ConfigSender extends BaseSender {

    private static ConfigSender instance;

    public static ConfigSender getInstance() {
        if (null == instance) {
            instance = new ConfigSender();
        }
        return instance;
    }

    /**
     * 获取配置
     *
     * @param tag      :请求相关
     * @param category :配置类别
     * @param keys     :配置key
     */
    public void getConfig(Object tag, SenderCallBack senderCallBack, String category, List<String> keys) {
        IxrerenRequest request = new IxrerenRequest(tag, "getConfig", "Config/");
        request.params.putBody("appid", "APP_ID_PLACEHOLDER");
        request.params.putBody("category", category);
        // The keys list is wrapped in a JSONArray so it goes into the body as an array rather than
        // as a string.
        request.params.putBody("keys", new JSONArray(keys));//转换为JSONArray
        ResultModel resultModel = new ResultModel(request);
        postResult(tag, request, senderCallBack, resultModel);
    }
}
