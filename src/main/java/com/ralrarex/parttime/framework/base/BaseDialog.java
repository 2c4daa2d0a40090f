package com.ralrarex.parttime.framework.base;

import android.app.Dialog;

/**
 * Abstract base; subclasses can only go through this no-argument constructor.
 */
public abstract class BaseDialog extends Dialog {

    protected BaseDialog() {
        super(null);
    }
}
