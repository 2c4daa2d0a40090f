/*
 * Binds or unbinds the device's cloud push account, using the user's phone number as the account
 * name. bindUserAccount reads the number cached in AppPreferences and binds at once. When none is
 * cached, it requests the user profile, caches the returned username as the phone number and then
 * binds, so later calls skip the network request.
 */
package com.ralrarex.parttime.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.StringUtils;
import com.ralrarex.parttime.bean.UserProfileBean;

import okhttp3.Call;

public class AliPushUtils {

    public static void unbindPushAccount(final Context context) {
        // The result is only logged. Nothing is cleared locally, so a later bindUserAccount reuses
        // the cached phone number.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("AliPushUtils","unbind account success" );
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("AliPushUtils", "unbind account failed. errorCode:" + errorCode + ", errorMsg:" + errorMessage);
            }
        });

    }

    public static void bindUserAccount(Context context) {
        String phone = AppPreferences.getInstance().getUserPhoneNumber();
        // An empty or missing cached number falls back to the profile request.
        if(StringUtils.isEmpty(phone)){
            fetchProfileAndBind(context);
        }else{
            bindAccount2(phone);
        }
    }

    private static void bindAccount2(String phone) {
        // Success and failure are only logged, and no retry is made.
        PushServiceFactory.getCloudPushService().bindAccount(phone, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("ali-push", "bind account success:--" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("ali-push", "bind account failed. errorCode:" + errorCode + ", errorMsg:" + errorMessage);
            }
        });
    }

    private static void fetchProfileAndBind(final Context context) {
        // A request error, or a response without a non-empty username, leaves the cache untouched
        // and binds nothing, so the next bindUserAccount sends the request again.
        OkHttpUtils.post()
                .url("http://api.example/v1/user/profile").build().execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<UserProfileBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(UserProfileBean response, int id) {
                if(response!=null&&response.getData()!=null&&!StringUtils.isEmpty(response.getData().getUsername())){
                    AppPreferences.getInstance().setUserPhoneNumber(response.getData().getUsername());
                    bindAccount2(response.getData().getUsername());
                }
            }
        });
    }
}
