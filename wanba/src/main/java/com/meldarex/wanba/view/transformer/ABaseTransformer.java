/*
 * Page transformer base for ViewPager. transformPage always runs three steps in this order: a
 * reset, the subclass effect, then a post step. Each frame therefore starts from an identity
 * transform. With isPagingEnabled false, which is the default here, the reset shifts the page by
 * -width*position. That cancels the pager's scroll, so the subclass animates the page in place,
 * like on a stage.
 */
package com.meldarex.wanba.view.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager切换动画的基类：每次变换先复位页面（onPreTransform），再由子类实现onTransform，最后onPostTransform
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param page     页面
     * @param position 页面相对当前位置：0为当前页，-1为左边一页，1为右边一页
     */
    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        // The reset must run first; otherwise rotation, scale or pivot set at one position would
        // carry over into the next frame.
        onPreTransform(page, position);
        onTransform(page, position);
        onPostTransform(page, position);
    }

    /**
     * 页面是否随手指滑动。返回false时页面被平移回原位，由onTransform决定其效果（舞台式动画）
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    /**
     * 复位旋转、缩放、轴心和平移，隐藏完全离开屏幕的页面
     */
    protected void onPreTransform(View page, float position) {
        final float width = page.getWidth();
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // Example: width 1080 and position 0.5 give translationX -540, which cancels the half-page
        // scroll.
        page.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        // A page one full page or more from centre is hidden; position -1 or 1 gives alpha 0.
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }

    protected void onPostTransform(View page, float position) {
    }

    /**
     * 下限截取：返回val和min中较大的一个，即val不小于min
     */
    protected static float min(float val, float min) {
        // Despite its name this is a lower bound: min(0.3f, 0.5f) returns 0.5f.
        return val < min ? min : val;
    }
}
