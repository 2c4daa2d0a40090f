package com.ralrarex.parttime.framework.config;

import android.os.Environment;

/**
 * Fixed paths on external storage for app cache, crash logs, temporary media and channel files.
 */
public class StoragePaths {

    public static class Directories {
        public static final String externalStorage = Environment.getExternalStorageDirectory().toString();
        /**
         * Every path below is built from this root and ends in a slash, so file names can be
         * appended directly. For example, crashLogFile is appRoot + "crash/" + "crash.log".
         */
        public static final String appRoot = externalStorage + "/uyes_parttime/";

        /**
         * 图片、视频缓存目录
         */
        public static final String cacheDir = appRoot + "cache/";
        public static final String imageDir = cacheDir + "image/";
        public static final String videoDir = cacheDir + "video/";

        /**
         * 崩溃时的日志目录
         */
        public static final String crashDir = appRoot + "crash/";
        public static final String crashLogFile = crashDir + "crash.log";

        /**
         * 临时目录
         */
        public static final String tempDir = appRoot + "temp/";
        public static final String tempVideoDir = tempDir + "video/";
        public static final String tempAudioDir = tempDir + "audio/";

        public static final String channelDir = appRoot + "channell/";


    }
}
