/*
 * Keeps the latest cellular signal reading as text in one shared instance. startListening
 * registers a phone-state listener with the telephony service, and on each signal change the
 * listener looks up the dBm and ASU getters by reflection and stores the combined text in
 * signalInfo. stopListening removes that same listener object with LISTEN_NONE, which only works
 * because getInstance hands out a single instance.
 */
package com.ralrarex.global.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.ralrarex.framework.app.Logger;

import java.lang.reflect.Method;

public class SignalStrengthMonitor {
    private static String TAG = "k";

    /**
     * Stays "-1" until the first signal change arrives.
     */
    private String signalInfo = "-1";

    private SignalStrengthMonitor() {
    }

    private static SignalStrengthMonitor instance;

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // getMethods lists public methods only, and the names below are matched
            // case-insensitively.
            Method[] methods = signalStrength.getClass().getMethods();
            String dbm = "";
            String asu = "";
            // A getter that is not found leaves its part empty. For example, -85 and 28 give "-85
            // dBm 28 asu", and only an ASU of 31 gives " 31 asu".
            for (Method method : methods) {
                method.setAccessible(true);
                try {
                    if (method.getName().equalsIgnoreCase("getDbm")) {
                        dbm = method.invoke(signalStrength).toString() + " dBm";
                    } else if (method.getName().equalsIgnoreCase("getAsuLevel")) {
                        asu = method.invoke(signalStrength).toString() + " asu";
                    }
                } catch (Exception e) {
                    // A failing call is logged and the loop goes on with the remaining methods.
                    Logger.error(TAG, "Could not get Method `" + method.getName() + "` in SignalStrength.", e);
                }
            }
            signalInfo = dbm + " " + asu;
        }
    };

    public static synchronized SignalStrengthMonitor getInstance() {
        if (instance == null) instance = new SignalStrengthMonitor();
        return instance;
    }

    public void startListening(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Registers the same listener object that stopListening later removes.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public void stopListening(Context ctx) {
        ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

}
