/*
 * Forwards a view click to a callback together with the position captured at construction, so one
 * callback can serve many rows.
 */
package com.ralrarex.parttime.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ItemClickCallback callback;

    final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // callback is dereferenced here, so it must be non-null.
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
