/*
 * Builds POST requests. When a file is set, the body is that file with the given media type and
 * the parameters are not sent. Otherwise each parameter pair goes into a form body.
 */
package com.ralrarex.global.framework.okhttputils.builder;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求：参数以表单提交；设置了 file 时正文为该文件。
 */
public class PostRequestBuilder extends OkHttpRequestBuilder<PostRequestBuilder> {

    private File file;
    private MediaType mediaType;

    public PostRequestBuilder file(File file) {
        this.file = file;
        return this;
    }

    public PostRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * 解析失败时的重发次数由 OkHttpUtils 统一控制（见其 retryCount），这里不再单独计数
     */
    public PostRequestBuilder maxRetry(int maxRetry) {
        return this;
    }

    @Override
    protected Request createRequest(HttpUrl httpUrl, Request.Builder builder) {
        RequestBody body;
        if (file != null) {
            body = RequestBody.create(mediaType, file);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Pairs with a null key or value are skipped, so a request with no params, or
                    // with only such pairs, gets an empty form body.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            body = form.build();
        }
        return builder.post(body).build();
    }
}
