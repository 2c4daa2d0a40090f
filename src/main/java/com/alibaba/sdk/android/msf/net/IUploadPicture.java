/*
 * Contract for uploading one picture given as a string.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 上传图片
 */
public interface IUploadPicture {
    ResultSdk<String> uploadPic(String picData);
}
