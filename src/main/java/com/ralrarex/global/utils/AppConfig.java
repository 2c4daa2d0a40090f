/*
 * Loads a properties file from the classpath once, through a lazily created shared instance, and
 * turns its entries into server hosts and request URLs. getServerHost decides which property key
 * to read. Outside debug it is always the release host key; in debug the environment string saved
 * in preferences picks among the debug, pre and merge keys. The endpoint getters append a property
 * value to the API base, which is the chosen host joined to "v4/" with no separator added.
 * buildUrl and replaceHost put the token, role and chosen host into outgoing URLs.
 */
package com.ralrarex.global.utils;

import com.ralrarex.framework.app.ContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 用于读取config.properties文件内容管理类
 */
public class AppConfig {
    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls still build a single instance.
     */
    private static AppConfig instance;
    /**
     * Assigned before load runs, so if load throws an IOException the object stays and lookups
     * return null instead of failing.
     */
    private Properties properties;

    /**
     * 获取实例对象
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }

        return instance;
    }

    /**
     * Public, so further instances can be made, each reading the file again; the static getters
     * only ever use the shared instance.
     */
    public AppConfig() {
        // try-with-resources closes the stream after load, including when load throws.
        try (InputStream in = AppConfig.class.getResourceAsStream("/assets/config.properties")) {
            properties = new Properties();
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: "a/b" with token t, host h and role 1 becomes
     * "a/b?token=t&origin=master&host=h&master_service_type=1"; a URL already holding "?" gets
     * "&token=..." instead.
     */
    public static String buildUrl(String url) {
        int role = AppPreferences.getInstance().getMasterRole();
        // A stored role of -1 is sent as 2.
        if (role == -1) {
            role = 2;
        }

        // Both format strings use positional indexes, so token, host and role fill %1$s, %2$s and
        // %3$d in that order; the role must stay an int for %3$d.
        return url + String.format(url.contains("?")
                ? "&token=%1$s&origin=master&host=%2$s&master_service_type=%3$d"
                : "?token=%1$s&origin=master&host=%2$s&master_service_type=%3$d",
                AppPreferences.getInstance().getAccessToken(),
                AppConfig.getServerHost(), role);
    }

    private String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * 获取服务器环境地址,根据调试开关切换测试和正式环境
     */
    public static String getServerHost() {
        // 如果不是debug则始终返回正式版地址
        if (!ContextHolder.isDebug()) {
            return getInstance().getProperty("ServerHost");
        } else {
            // In debug, the environment saved in preferences selects the property key.
            String hostEnv = AppPreferences.getInstance().getServerHost();
            // "dev" and "test" share the debug host key; any other value, including null, falls
            // through to the release key, since the equals calls are made on the literals.
            if ("dev".equals(hostEnv) || "test".equals(hostEnv)) {
                return getInstance().getProperty("ServerHostDebug");
            } else if ("pre".equals(hostEnv)) {
                return getInstance().getProperty("ServerHostPre");
            } else if ("merge".equals(hostEnv)) {
                return getInstance().getProperty("ServerHostMerge");
            } else {
                return getInstance().getProperty("ServerHost");
            }
        }
    }

    /**
     * Only in debug builds, and only for the first of the two fixed prefixes the string contains,
     * every occurrence of that prefix is replaced by the selected server host; release builds
     * return the input unchanged.
     */
    public static String replaceHost(String src) {

        if (ContextHolder.isDebug()) {
            if (src.contains("http://api.osp.host.example/")) {
                src = src.replace("http://api.osp.host.example/", AppConfig.getServerHost());
            } else if (src.contains("http://api.ptj.host.example/")) {
                src = src.replace("http://api.ptj.host.example/", AppConfig.getServerHost());
            }
        }
        return src;
    }

    /**
     * 获取h5服务器环境地址,根据调试开关切换测试和正式环境
     */
    public static String getH5Host() {
        // 如果不是debug则始终返回正式版地址
        if (!ContextHolder.isDebug()) {
            return "http://h5-master.host.example";
        } else {
            // Unlike getServerHost, this switch handles "release" explicitly and sends "dev" to a
            // host stored in preferences, while "test", "merge" and unknown values all get the
            // test H5 host.
            String hostEnv = AppPreferences.getInstance().getServerHost();
            if ("release".equals(hostEnv)) {
                return "http://h5-master.host.example";
            } else if ("pre".equals(hostEnv)) {
                return "http://h5-master-pre.host.example";
            } else if ("dev".equals(hostEnv)) {
                return AppPreferences.getInstance().getDevHost();
            } else {
                return "http://h5-master-test.host.example";
            }
        }
    }

    /**
     * 获取接口基地址
     */
    public static String getApiBaseUrl() {
        // Plain concatenation, so the host value decides whether a slash separates it from "v4/".
        return getServerHost() + "v4/";
    }

    public static String getBuglyAppId() {
        return getInstance().getProperty("BuglyAppID");
    }

    public static String getRootFolder() {
        return getInstance().getProperty("RootFolder");
    }

    public static String getPermanentAddressUrl() {
        // Each endpoint getter has this shape: API base plus the path stored under the named key;
        // a missing key makes concatenation append the text "null".
        return getApiBaseUrl() + getInstance().getProperty("PermanentAddress");
    }

    public static String getSetPermanentAddressUrl() {
        return getApiBaseUrl() + getInstance().getProperty("SetPermanentAddress");
    }

    public static String getApplyRemoteFeeUrl() {
        return getApiBaseUrl() + getInstance().getProperty("ApplyRemoteFee");
    }

    public static String getAddRemoteFeeUrl() {
        return getApiBaseUrl() + getInstance().getProperty("AddRemoteFee");
    }

    /**
     * host:port，设置后所有接口请求改发到该地址（系统属性 ApiRedirect 优先于配置文件）
     */
    public static String getApiRedirect() {
        // The system property wins when it is set; otherwise the file value is returned, which may
        // be null.
        return System.getProperty("ApiRedirect", getInstance().getProperty("ApiRedirect"));
    }

}
