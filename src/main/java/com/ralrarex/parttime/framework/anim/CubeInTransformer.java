/*
 * Turns each page in as a cube face about its vertical edge: the left edge when position > 0,
 * otherwise the right, at -90 degrees per unit of position.
 */
package com.ralrarex.parttime.framework.anim;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer {

    @ Override
    protected void onTransform(View view, float position) {
        // rotation
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @ Override
    public boolean isPagingEnabled() {
        return true;
    }
}
