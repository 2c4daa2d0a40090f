package com.ralrarex.parttime.framework.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Abstract base; subclasses hand it their context.
 */
public abstract class BaseDialog extends Dialog {

    protected BaseDialog(Context context) {
        super(context);
    }
}
