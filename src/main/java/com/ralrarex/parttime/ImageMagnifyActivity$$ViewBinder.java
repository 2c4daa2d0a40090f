/*
 * Binds the magnify screen's single image field by its id, failing if the view is missing or of
 * another type, and unbind sets the field back to null.
 */
package com.ralrarex.parttime;

import android.view.View;

import butterknife.ButterKnife;

public class ImageMagnifyActivity$$ViewBinder<T extends ImageMagnifyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mIvBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'"), R.id.iv_bg, "field 'mIvBg'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBg = null;
    }
}
