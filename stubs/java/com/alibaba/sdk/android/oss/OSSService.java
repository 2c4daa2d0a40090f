/*
 * Stand-in for com.alibaba.sdk.android.oss.OSSService (Aliyun OSS SDK v1, not served): holds the
 * global settings (host, credentials source, timeouts) and creates buckets and files. Uploads run on
 * a pool of ClientConfiguration.maxConnections threads.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSService {

    private Context applicationContext;
    private String globalDefaultHostId;
    private AuthenticationType authenticationType = AuthenticationType.ORIGIN_AKSK;
    private StsTokenGetter stsTokenGetter;
    private ClientConfiguration clientConfiguration = new ClientConfiguration();
    private ExecutorService executor;

    OSSService() {
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }

    public void setGlobalDefaultHostId(String hostId) {
        this.globalDefaultHostId = hostId;
    }

    public String getGlobalDefaultHostId() {
        return globalDefaultHostId;
    }

    public void setAuthenticationType(AuthenticationType type) {
        this.authenticationType = type;
    }

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public void setGlobalDefaultStsTokenGetter(StsTokenGetter getter) {
        this.stsTokenGetter = getter;
    }

    public StsTokenGetter getGlobalDefaultStsTokenGetter() {
        return stsTokenGetter;
    }

    public synchronized void setClientConfiguration(ClientConfiguration configuration) {
        this.clientConfiguration = configuration == null ? new ClientConfiguration() : configuration;
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    public OSSBucket getOssBucket(String bucketName) {
        OSSBucket bucket = new OSSBucket(bucketName);
        bucket.setBucketHostId(globalDefaultHostId);
        return bucket;
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return new OSSFile(this, bucket, objectKey);
    }

    /** 上传任务的线程池 */
    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, clientConfiguration.getMaxConnections()));
        }
        return executor;
    }
}
