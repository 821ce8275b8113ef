package com.ixreren.arena.data;

import android.text.TextUtils;

import com.ixreren.framework.api.BaseRequest;

/**
 * A request to the backend: action and module go into the head (or top level when not wrapped),
 * with the token and user id of the logged-in user. The URL is the API base + module + action
 * unless setUrl gives another.
 */
public class IxrerenRequest extends BaseRequest {

    private final String action;
    private final String module;
    private String url;

    public IxrerenRequest(Object tag, String action, String module) {
        this(tag, action, module, true);
    }

    public IxrerenRequest(Object tag, String action, String module, boolean wrapped) {
        super(wrapped);
        this.action = action;
        this.module = module;
        if (tag != null) {
            setTag(tag.getClass().getSimpleName());
        }
        params.putHead("action", action).putHead("module", module);
        String token = UserDataManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.putHead("token", token);
        }
        String userId = UserDataManager.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.putHead("userId", userId);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBasePath() {
        return module;
    }

    @Override
    public String getUrl() {
        return url != null ? url : UrlDomainConfig.getInstance().getApiUrl() + module + action;
    }

    /**
     * One key per request object, so results go to the callbacks registered for this request.
     */
    @Override
    public String getCacheKey() {
        return tag + ":" + module + action + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
