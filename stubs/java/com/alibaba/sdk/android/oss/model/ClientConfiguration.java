/*
 * Stand-in for com.alibaba.sdk.android.oss.model.ClientConfiguration (Aliyun OSS SDK v1, not
 * served): timeouts in ms and the number of uploads run at once.
 */
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
    private int connectTimeout = 30 * 1000;
    private int socketTimeout = 30 * 1000;
    private int maxConnections = 6;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }
}
