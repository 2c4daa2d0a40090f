/*
 * Stand-in for com.alibaba.sdk.android.oss.storage.OSSFile (Aliyun OSS SDK v1, not served): one
 * object of a bucket. uploadInBackground() sends the local file with an HTTP PUT to
 * http://<bucket>.<bucket host>/<object key> on a worker thread and reports progress and the outcome
 * to the SaveCallback on the main thread. The PUT goes through the app's global OkHttp client when
 * it can be found (com.ralrarex.global.framework.okhttputils.OkHttpUtils, looked up by reflection so
 * this stand-in does not depend on the app), so its interceptors, such as the redirect to the
 * stand-in server, apply; otherwise through a plain OkHttp client.
 */
package com.alibaba.sdk.android.oss.storage;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.util.OSSLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OSSFile {

    private static final String APP_HTTP_UTILS = "com.ralrarex.global.framework.okhttputils.OkHttpUtils";

    private final OSSService service;
    private final OSSBucket bucket;
    private final String objectKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String uploadFilePath;
    private String contentType;

    public OSSFile(OSSService service, OSSBucket bucket, String objectKey) {
        this.service = service;
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void setUploadFilePath(String filePath, String contentType) {
        this.uploadFilePath = filePath;
        this.contentType = contentType;
    }

    public void uploadInBackground(final SaveCallback callback) {
        service.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(callback);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(objectKey);
                        }
                    });
                } catch (final Exception e) {
                    OSSLog.logE("upload " + objectKey + " failed: " + e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(objectKey, e instanceof OSSException ? (OSSException) e
                                    : new OSSException(bucket.getBucketName(), objectKey, e.getMessage(), e));
                        }
                    });
                }
            }
        });
    }

    private void upload(final SaveCallback callback) throws Exception {
        if (uploadFilePath == null) {
            throw new OSSException(bucket.getBucketName(), objectKey, "upload file path not set", null);
        }
        final File file = new File(uploadFilePath);
        if (!file.isFile()) {
            throw new OSSException(bucket.getBucketName(), objectKey, "file not found: " + uploadFilePath, null);
        }
        String host = bucket.getBucketHostId() != null ? bucket.getBucketHostId() : service.getGlobalDefaultHostId();
        if (host == null) {
            throw new OSSException(bucket.getBucketName(), objectKey, "bucket host not set", null);
        }
        HttpUrl url = new HttpUrl.Builder().scheme("http").host(bucket.getBucketName() + "." + host)
                .addPathSegments(objectKey).build();

        Request.Builder request = new Request.Builder().url(url)
                .put(new ProgressBody(file, contentType, callback))
                .header("x-oss-object-acl", aclHeader());
        // Only FEDERATION_TOKEN adds credentials. With ORIGIN_AKSK the PUT goes out with no
        // Authorization header at all, whereas the OSS API refuses anonymous writes to a private
        // bucket.
        if (service.getAuthenticationType() == AuthenticationType.FEDERATION_TOKEN) {
            StsTokenGetter getter = service.getGlobalDefaultStsTokenGetter();
            OSSFederationToken token = getter == null ? null : getter.getFederationToken();
            if (token == null) {
                throw new OSSException(bucket.getBucketName(), objectKey, "no federation token", null);
            }
            if (token.getSecurityToken() != null) {
                request.header("x-oss-security-token", token.getSecurityToken());
            }
            if (token.getTempAk() != null) {
                // The OSS API expects "OSS AccessKeyId:Signature" here. This stub sends the key id
                // alone and computes no signature, and the temporary secret key is never used.
                request.header("Authorization", "OSS " + token.getTempAk());
            }
        }
        OSSLog.logD("PUT " + url);
        Response response = client().newCall(request.build()).execute();
        try {
            if (!response.isSuccessful()) {
                // The exception carries only the status code and reason phrase. The XML error body
                // that OSS returns, with its error code, is closed unread.
                throw new OSSException(bucket.getBucketName(), objectKey,
                        "HTTP " + response.code() + " " + response.message(), null);
            }
        } finally {
            response.close();
        }
    }

    private String aclHeader() {
        switch (bucket.getBucketACL()) {
            case PUBLIC_READ:
                return "public-read";
            case PUBLIC_READ_WRITE:
                return "public-read-write";
            default:
                return "private";
        }
    }

    private OkHttpClient client() {
        OkHttpClient base = null;
        try {
            Object utils = Class.forName(APP_HTTP_UTILS).getMethod("getInstance").invoke(null);
            base = (OkHttpClient) utils.getClass().getMethod("getOkHttpClient").invoke(utils);
        } catch (Exception e) {
            // 没有应用的全局客户端，用默认的
        } catch (LinkageError e) {
            // 同上
        }
        if (base == null) {
            base = new OkHttpClient();
        }
        ClientConfiguration conf = service.getClientConfiguration();
        return base.newBuilder()
                .connectTimeout(conf.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** 写出文件内容，每前进 1% 报一次进度 */
    private final class ProgressBody extends RequestBody {
        private final File file;
        private final MediaType mediaType;
        private final SaveCallback callback;

        ProgressBody(File file, String contentType, SaveCallback callback) {
            this.file = file;
            this.mediaType = MediaType.parse(contentType == null ? "application/octet-stream" : contentType);
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final int total = (int) file.length();
            Source source = Okio.source(file);
            try {
                long written = 0;
                int lastPercent = -1;
                long read;
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    sink.flush();
                    written += read;
                    int percent = total == 0 ? 100 : (int) (written * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final int done = (int) written;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(objectKey, done, total);
                            }
                        });
                    }
                }
            } finally {
                source.close();
            }
        }
    }
}
