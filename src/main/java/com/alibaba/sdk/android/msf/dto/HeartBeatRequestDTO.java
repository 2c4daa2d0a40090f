package com.alibaba.sdk.android.msf.dto;

/**
 * 心跳请求（以 JSON 发往 mtop.tmall.msf.heartbeat）
 */
public class HeartBeatRequestDTO {
}
