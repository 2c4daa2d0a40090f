/*
 * Turns pages like faces of a cube: a page left of centre hinges on its right edge, any other on
 * its left, at mid-height, rotating 90° per unit of position.
 */
package com.ralrarex.global.framework.anim;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
