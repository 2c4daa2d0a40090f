/*
 * A vertical LinearLayoutManager built from a Context alone, adding nothing to the library class.
 */
package com.ralrarex.parttime.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 订单列表用的竖向 LinearLayoutManager。
 */
public class NewLinearLayoutManager extends LinearLayoutManager {

    public NewLinearLayoutManager(Context context) {
        super(context);
    }
}
