/*
 * Base for ViewPager page animations. Before each subclass transform it resets rotation, scale,
 * pivot and vertical offset, cancels the pager's horizontal shift unless paging is enabled, and
 * hides pages that are fully off screen. Every subclass call therefore starts from the same
 * neutral state.
 */
package com.ralrarex.global.framework.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 翻页动画的基类：先把页面恢复到未变换状态，再交给子类的 onTransform
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param position 页面相对当前位置：-1 左侧一页，0 当前页，1 右侧一页
     */
    protected abstract void onTransform(View view, float position);

    /**
     * true：页面照常随 ViewPager 平移；false：抵消平移，页面叠在原地只做动画
     */
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View page, float position) {
        onPreTransform(page, position);
        onTransform(page, position);
    }

    private void onPreTransform(View page, float position) {
        final float width = page.getWidth();
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // Cancels the pager's shift: with width 1080 and position 0.5 the page gets -540, so it
        // stays in place.
        page.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        // 屏幕外的页面隐藏
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
