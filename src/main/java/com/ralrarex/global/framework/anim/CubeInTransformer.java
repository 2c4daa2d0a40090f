/*
 * Turns each page like a cube face seen from inside, hinging it at the top on the edge nearest the
 * centre page and rotating −90° per unit of position.
 */
package com.ralrarex.global.framework.anim;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
