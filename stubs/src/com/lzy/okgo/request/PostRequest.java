// Stand-in for OkGo 2.x's PostRequest, which no registry serves: a JSON body (upJson), else a
// multipart form of the added files.
package com.lzy.okgo.request;

import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private String json;
    private final Map<String, List<File>> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(JSONObject json) {
        this.json = json.toString();
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        if (!this.files.containsKey(key)) {
            this.files.put(key, new ArrayList<File>());
        }
        this.files.get(key).addAll(files);
        return this;
    }

    /**
     * OkGo 2.x splits this step into generateRequestBody and generateRequest(RequestBody); this
     * stub builds both the body and the request in one call.
     */
    @Override
    public Request generateRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(
                            MediaType.parse(type != null ? type : "application/octet-stream"), file));
                }
            }
            body = multipart.build();
        } else {
            body = new FormBody.Builder().build();
        }
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }
}
