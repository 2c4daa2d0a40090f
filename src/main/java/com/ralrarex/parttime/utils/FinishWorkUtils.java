/*
 * Reports a work item as finished to the server, with a loading dialog shown during the request.
 * On a parsed response it broadcasts an EventBus refresh event. If the server sent tips, it shows
 * them as an HTML toast with an error or success icon.
 */
package com.ralrarex.parttime.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.NewBaseInfoBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

public class FinishWorkUtils {

    public static void finishWork(String work_id,Context context){

        // Shown before the request and dismissed in the callback's onAfter hook.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        // An empty or null work_id is left out of the form rather than sent blank.
        if (!TextUtils.isEmpty(work_id)) {
            map.put("work_id", work_id);
        }
        // Fixed values sent with every call.
        map.put("verify_code", "1111");
        map.put("work_status", String.valueOf(302));

        OkHttpUtils.post().url("http://api.example/v3/work/finish-work")
                .params(map).build().execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<NewBaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(NewBaseInfoBean response, int id) {
                // Posted before the tips check, so subscribers refresh even when no message is
                // shown.
                EventBus.getDefault().post(new EventBusBean("updata"));
                NewBaseInfoBean.BaseData data = response.getData();
                if (data!=null && !TextUtils.isEmpty(data.getTips())) {
                    CustomToast toast = new CustomToast(ContextHolder.getContext());
                    // Type 2 selects the error icon and any other type selects the success icon;
                    // the tips text is parsed as HTML.
                    if (data.getType()==2){
                        toast.setIconResource(R.drawable.icon_error);
                    }else{
                        toast.setIconResource(R.drawable.icon_success);
                    }
                    toast.setText(Html.fromHtml(data.getTips()));
                    toast.show();
                }

            }
        });
    }

}
