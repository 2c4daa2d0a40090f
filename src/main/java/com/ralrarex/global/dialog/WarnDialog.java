/*
 * A ConfirmDialog sets its cancel visibility to GONE after the parent's onCreate, and back or
 * outside touches cannot cancel it.
 */
package com.ralrarex.global.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class WarnDialog extends ConfirmDialog {

    public WarnDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelVisibility(View.GONE);
        setCancelable(false);
    }
}
