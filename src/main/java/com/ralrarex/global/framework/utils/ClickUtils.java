/*
 * Throttles clicks per view by storing the last accepted click time in the view's tag under
 * R.id.tag_timestamp.
 */
package com.ralrarex.global.framework.utils;

import android.view.View;

import com.ralrarex.global.R;

public class ClickUtils {

    public static boolean isClickAllowed(final View v) {
        long outTime = System.currentTimeMillis();
        Long callTime = (Long) v.getTag(R.id.tag_timestamp);
        if (callTime == null) {
            v.setTag(R.id.tag_timestamp, outTime);
            return true;
        }
        // Rejected clicks keep the old time, so clicks at 0, 300 and 600 ms give true, false,
        // true.
        if (outTime - callTime >= 500) {
            v.setTag(R.id.tag_timestamp, outTime);
            return true;
        }
        return false;
    }
}
