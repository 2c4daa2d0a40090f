/*
 * ConfirmDialog that, once created, hides its cancel button and turns off cancelling by back press
 * or outside touch.
 */
package com.ralrarex.parttime.dialog;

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
