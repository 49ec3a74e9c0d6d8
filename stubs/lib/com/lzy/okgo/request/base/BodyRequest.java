/* Stand-in for OkGo's BodyRequest (not served by any registry here): only the members this app calls. */
package com.lzy.okgo.request.base;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A request with a body: form-encoded, or multipart once files are added. */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private final Map<String, List<File>> files = new LinkedHashMap<>();

    protected BodyRequest(String url) {
        super(url);
    }

    /** Adds one file part per list entry under the key. */
    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        this.files.put(key, files);
        return (R) this;
    }

    protected RequestBody generateBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) form.add(e.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) multipart.addFormDataPart(e.getKey(), value);
        }
        MediaType octet = MediaType.get("application/octet-stream");
        for (Map.Entry<String, List<File>> e : files.entrySet()) {
            for (File file : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(octet, file));
            }
        }
        return multipart.build();
    }
}
