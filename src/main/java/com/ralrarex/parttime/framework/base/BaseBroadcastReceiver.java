/*
 * Abstract BroadcastReceiver base that adds nothing of its own.
 */
package com.ralrarex.parttime.framework.base;

import android.content.BroadcastReceiver;

public abstract class BaseBroadcastReceiver
        extends BroadcastReceiver
{
}
