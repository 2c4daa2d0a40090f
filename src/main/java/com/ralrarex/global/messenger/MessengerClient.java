/*
 * Keeps one process-wide client that binds to MessengerService and talks to it through Android
 * Messenger objects. init stores a Context and starts the bind. When the system calls
 * onServiceConnected, the service's binder is wrapped in serviceMessenger, and only from then on
 * do sendCommand and sendData deliver anything. Each outgoing Message carries replyMessenger, so
 * the service can answer into ReplyHandler, which logs the string stored under the "service" key.
 */
package com.ralrarex.global.messenger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ralrarex.framework.app.Logger;

public class MessengerClient {
    private Context context;
    private static MessengerClient instance;

    private MessengerClient() {
    }

    /**
     * Double-checked lazy creation. The thread of the first caller also builds replyHandler below,
     * so that thread needs a Looper.
     */
    public static MessengerClient getInstance() {
        if (instance == null) {
            synchronized (MessengerClient.class) {
                if (instance == null) {
                    instance = new MessengerClient();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any send, because bindService reads the stored context.
     */
    public void init(Context context) {
        this.context = context;
        bindService();
    }

    private Messenger serviceMessenger;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder mService) {
            // This is set asynchronously once the bind completes. Until then, the null checks in
            // both send methods drop messages silently.
            serviceMessenger = new Messenger(mService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void bindService() {
        Intent intent = new Intent(context, MessengerService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sends a bare command code with no Bundle. The service acts on codes 2 and 3 and does nothing
     * for codes it has no case for.
     */
    public void sendCommand(int command) {
        if (serviceMessenger == null)
            return;
        Message msg = Message.obtain();
        msg.what = command;
        msg.replyTo = replyMessenger;
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendData(String h5NetDataJson) {
        if (serviceMessenger == null)
            return;
        Message msg = Message.obtain();
        // Code 1 is the case the service parses as JSON read from the "msg" key, so this code and
        // that key must match the service.
        msg.what = 1;
        msg.replyTo = replyMessenger;
        Bundle bundle = new Bundle();
        bundle.putString("msg", h5NetDataJson);
        msg.setData(bundle);
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    private ReplyHandler replyHandler = new ReplyHandler();
    /**
     * Reply endpoint attached to every outgoing message. Its handleMessage runs on the Looper of
     * the thread that constructed this client.
     */
    private Messenger replyMessenger = new Messenger(replyHandler);

    public static class ReplyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("来自服务端的回复：" + msg.getData().getString("service"));
        }
    }
}
