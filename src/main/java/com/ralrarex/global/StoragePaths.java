/*
 * Derives the app's storage locations as static strings from the external storage root plus the
 * configured root folder. Each nested path appends a slash-terminated segment to its parent; for
 * example, imageDir is appRootDir followed by "cache/image/". All values are fixed at class load,
 * and nothing here creates the directories.
 */
package com.ralrarex.global;

import android.os.Environment;

import com.ralrarex.global.utils.AppConfig;

public class StoragePaths {
    /**
     * File.toString gives the absolute path of the external storage root with no trailing slash.
     */
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().toString();
    public static final String appRootDir = externalStorageRoot + AppConfig.getRootFolder();
    public static final String cacheDir = appRootDir + "cache/";
    public static final String imageDir = cacheDir + "image/";
    public static final String videoDir = cacheDir + "video/";
    public static final String crashDir = appRootDir + "crash/";
    public static final String crashLogFile = crashDir + "crash.log";
    public static final String tempDir = appRootDir + "temp/";
    public static final String tempVideoDir = tempDir + "video/";
    public static final String tempAudioDir = tempDir + "audio/";
    /** 旧调用名: 临时文件和拍照图片都放在临时目录 */
    public static final String tempPath = tempDir;
    public static final String PHOTO_PATH = tempDir;

    /**
     * The segment is used exactly as written, so the directory on disk carries this spelling.
     */
    public static final String channelDir = appRootDir + "channell/";
}
