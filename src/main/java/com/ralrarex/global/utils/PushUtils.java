/*
 * Helpers around the Alibaba cloud push service. parsePushMsg turns the JSON carried in an intent
 * URI's "msg" parameter into a PushMsg, and unbindPushAccount asks the push service to unbind the
 * current account, only logging the outcome.
 */
package com.ralrarex.global.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.PushMsg;

/**
 * 阿里推送工具类<br>
 *
 */
public class PushUtils {
    public static PushMsg parsePushMsg(Intent intent) {
        Uri uri = intent.getData();
        // An intent without data returns null, so callers must handle a null message.
        if (uri == null) {
            return null;
        }

        String msg = uri.getQueryParameter("msg");
        Logger.debug("PushUtils", msg);
        // An absent "msg" parameter reaches Gson as null and yields null; malformed JSON makes
        // fromJson throw, and nothing here catches it.
        PushMsg pushMsg = new Gson().fromJson(msg, PushMsg.class);
        return pushMsg;

    }

    public static void unbindPushAccount(Context context){
        // The outcome arrives later in this callback; nothing is reported back to the caller.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("AliPushUtils", "unbind account success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("AliPushUtils", "unbind account failed. errorCode:" + errorCode + ", errorMsg:" + errorMessage);
            }
        });
    }
}
