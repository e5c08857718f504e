/*
 * Callbacks from ViewPagerLayoutManager for the first layout, a page leaving the screen, and a
 * settled page.
 */
package com.alrerio.guideforthdtvsport.model;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
