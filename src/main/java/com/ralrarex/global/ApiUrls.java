/*
 * Holds the app's endpoint strings as static constants computed once when the class loads. The log
 * URL hangs off a base chosen by the debug flag. The login value is the package name plus
 * ".login". Every other endpoint is a path appended to the configured server host. Because all are
 * fixed at load time, later changes to baseUrl, the debug flag or the host are not reflected in
 * them.
 */
package com.ralrarex.global;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.utils.AppConfig;

/**
 * Api URLs constants.
 *
 */
public class ApiUrls {

    /** Base URL, chosen by the debug flag */
    public static String baseUrl = ContextHolder.isDebug() ? "http://shifu.example/v1.0.0/"
            : "http://master.example/v1.0.0/";

    /** User Log */
    public static final String clientLogUrl = baseUrl + "client_log.php";

    /**
     * Not an HTTP address: it is an action-style name built from the package name.
     */
    public static final String loginUrl = ContextHolder.getAppPackageName() + ".login";

    /** 检查workid */
    public static final String checkWorkUrl = AppConfig.getServerHost() + "v3/bill/check-work";

    /** 确认扣费 -- 师父*/
    public static final String confirmDissentUrl = AppConfig.getServerHost() + "v3/bill-dissent/confirm";

    /** 投诉修改补贴 -- 师父*/
    public static final String allowanceDissentUrl = AppConfig.getServerHost() + "v3/bill-dissent/allowance-dissent";

    /** 反馈分类列表 */
    public static final String feedbackCategoryUrl = AppConfig.getServerHost() + "v1/user/feedback-category";

    /** 意见反馈 */
    public static final String feedbackUrl = AppConfig.getServerHost() + "v1/user/feedback";

    /** 检查更新 */
    public static final String checkUpdateUrl = AppConfig.getServerHost() + "app/check-update";

    /**
     * 检测登录
     */
    public static final String verifyLoginUrl = AppConfig.getServerHost() + "v1/app/verify-login";
}
