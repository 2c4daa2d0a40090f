/*
 * Opens the platform SMS composer with an ACTION_SENDTO intent and an smsto: URI, optionally
 * prefilling the recipient and the message body.
 */
package com.ralrarex.global.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class SmsUtils
{
    public static void sendSms(Context context, String to, String text)
    {
        Uri uri;
        // An empty or null recipient gives a bare "smsto:" URI, leaving the number to the user.
        if (TextUtils.isEmpty(to))
        {
            uri = Uri.parse("smsto:");
        } else
        {
            uri = Uri.parse("smsto:" + to);
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        if (!TextUtils.isEmpty(text))
        {
            intent.putExtra("sms_body", text);
        }
        context.startActivity(intent);
    }

    public static void sendSms(Activity activity, String to, String text)
    {
        // The cast selects the Context overload instead of calling this method again.
        sendSms((Context) activity, to, text);
    }
}
