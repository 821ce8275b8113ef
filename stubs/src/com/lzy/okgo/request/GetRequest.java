// Stand-in for OkGo 2.x's GetRequest, which no registry serves.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest() {
        return new Request.Builder().url(url).tag(tag).get().build();
    }
}
