/*
 * Turns each page out as a cube face about the vertical edge nearest the centre, pivoting at
 * mid-height with 90 degrees per unit of position; position -1 gives -90 degrees.
 */
package com.ralrarex.parttime.framework.anim;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

    @ Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }

    @ Override
    public boolean isPagingEnabled() {
        return true;
    }
}
