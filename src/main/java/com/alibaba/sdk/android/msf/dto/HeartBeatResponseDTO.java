package com.alibaba.sdk.android.msf.dto;

/**
 * 心跳应答中的 object
 */
public class HeartBeatResponseDTO {
}
