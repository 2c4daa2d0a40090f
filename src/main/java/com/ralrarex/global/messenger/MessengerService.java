/*
 * Receives messages sent through the Messenger that onBind returns, and turns them into
 * DebugManager log entries and state changes. IncomingHandler switches on msg.what. Code 1 reads a
 * JSON string under "msg", parses it with Gson into H5NetDataBean, and appends a DebugEntry built
 * from its fields. Codes 2 and 3 report the app as visible or hidden, and any other code does
 * nothing.
 */
package com.ralrarex.global.messenger;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.google.gson.Gson;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.debugview.DebugManager;
import com.ralrarex.framework.debugview.model.DebugEntry;
import com.ralrarex.framework.debugview.model.DebugSubItem;
import com.ralrarex.global.bean.H5NetDataBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessengerService extends Service {
    /**
     * The service is created on the main thread, so this handler, and every handleMessage call,
     * uses the main Looper.
     */
    private IncomingHandler incomingHandler = new IncomingHandler();
    private Messenger messenger = new Messenger(incomingHandler);

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private static class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String msgString = msg.getData().getString("msg");
                    H5NetDataBean h5NetDataBean = new Gson().fromJson(msgString, H5NetDataBean.class);
                    DebugEntry debugEntry = new DebugEntry();
                    // The title is "(h5)" followed by the numeric code; for example, code 200
                    // gives "(h5)200".
                    debugEntry.title = "(h5)" + h5NetDataBean.getCode();
                    debugEntry.path = extractPath(h5NetDataBean.getUrl());
                    debugEntry.addSubItem(new DebugSubItem("tag", h5NetDataBean.getUrl()));
                    debugEntry.addSubItem(new DebugSubItem("参数", h5NetDataBean.getBody()));
                    debugEntry.addSubItem(new DebugSubItem("method", h5NetDataBean.getMethod()));
                    // Cache mode is recorded as "0" for every H5 entry.
                    debugEntry.addSubItem(new DebugSubItem("缓存方式", "0"));
                    debugEntry.addSubItem(new DebugSubItem("结果", h5NetDataBean.getResponse()));
                    debugEntry.addSubItem(new DebugSubItem("code", "" + h5NetDataBean.getCode()));
                    DebugManager.getInstance().appendToLog(debugEntry);
                    break;
                case 2:
                    Logger.log("收到222");
                    DebugManager.getInstance().onAppVisibilityChanged(true);
                    break;
                case 3:
                    Logger.log("收到333");
                    DebugManager.getInstance().onAppVisibilityChanged(false);
                    break;
            }
        }
    }

    /**
     * Captures the text after the first ".com" that ends a word, up to the first ? or #. For
     * "host.com/v1/user?id=3" the result is "/v1/user", and a url ending in ".com" gives an empty
     * string. In "x.company/a" there is no word boundary after ".com", so when no match is found
     * the url is returned whole.
     */
    private static String extractPath(String url) {
        Pattern pattern = Pattern.compile("\\.com\\b([^?#]*)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        } else
            return url;
    }
}
