/*
 * Resolves the distribution channel from a chain of sources and stops at the first non-empty one.
 * getChannel tries the source-package id in preferences, then a package data file in the channel
 * directory, then the application's manifest meta-data, and persists only the meta-data value
 * through saveChannel. loadChannel first checks the user channel id in preferences and a second
 * data file, then falls back to getChannel. Once saveChannel has run, later loadChannel calls are
 * answered by preferences.
 */
package com.ralrarex.global.utils;

import android.content.pm.PackageManager;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.StoragePaths;

/**
 * 渠道配置文件
 */
public class ChannelUtils {

    /**
     * 获取当前sourcePackage标示的渠道
     */
    public static String getChannel() {
        try {
            // Each step is tested with StringUtils.isEmpty, so an empty string counts as missing
            // and moves on to the next source.
            String channel = AppPreferences.getInstance().getSourcePackageChannelId();
            if (StringUtils.isEmpty(channel)) {
                channel = readChannelFromPackageFile();
                if (StringUtils.isEmpty(channel)) {
                    // Only a value taken from meta-data is saved; if the meta-data entry is
                    // absent, an empty string is saved and null is returned.
                    channel = ContextHolder.getContext().getPackageManager().getApplicationInfo(ContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
                    saveChannel(channel);
                }
            }
            return channel;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(ChannelUtils.class.getSimpleName(), e.getMessage(), e);
        }
        return "default_channel";
    }

    /**
     * 从文件中读取当前渠道
     */
    private static String readChannelFromPackageFile() {
        StringBuilder builder = ImageSaver.readFile(StoragePaths.channelDir +
                "package_data.dat");
        // A null result from readFile becomes an empty string, which the caller treats as missing.
        return builder != null ? builder.toString() : "";
    }

    /**
     * 从文件中读取当前渠道
     */
    private static String readChannelFromData() {
        StringBuilder builder = ImageSaver.readFile(StoragePaths.channelDir +
                "data.dat");
        return builder != null ? builder.toString() : "";
    }

    /**
     * 把channel保存到文件中
     */
    private static void writeChannelToData(String channelId) {
        ImageSaver.writeFile(StoragePaths.channelDir +
                "data.dat", channelId, false);
    }

    /**
     * Prefers the user-level channel and its data file over the source-package chain in
     * getChannel.
     */
    public static String loadChannel() {
        String channel = AppPreferences.getInstance().getUserChannelId();

        if (StringUtils.isEmpty(channel)) {
            channel = readChannelFromData();
            if (StringUtils.isEmpty(channel)) {
                channel = getChannel();
            }
        }

        return channel;
    }

    public static void saveChannel(String channel) {
        // Null is stored as "", so both preferences and the file always receive a string.
        if (channel == null) {
            channel = "";
        }
        AppPreferences.getInstance().setUserChannelId(channel);
        writeChannelToData(channel);
    }

    /**
     * 获取umeng appKey
     */
    public static String getUmengAppKey() {
        String umenAppKey = "";
        try {
            // Stays "" when the package name lookup fails.
            umenAppKey = ContextHolder.getContext().getPackageManager()
                    .getApplicationInfo(ContextHolder.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return umenAppKey;
    }
}
