/*
 * Contract for a heartbeat call that takes a request bean and returns a typed result wrapping the
 * response bean.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 心跳
 */
public interface IHeartBeat {
    ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO heartBeatRequestDTO);
}
