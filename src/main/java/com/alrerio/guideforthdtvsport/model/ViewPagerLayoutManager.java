package com.alrerio.guideforthdtvsport.model;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that turns full-screen items into pages: a PagerSnapHelper stops every
 * scroll on one page, and the listener hears when the first page is laid out, when a page leaves
 * the screen and when a scroll settles on a page. A settled page is the only attached child.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    // Sign of the last scroll step: positive moves forward.
    private int drift;
    private int selected = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (listener != null && selected == RecyclerView.NO_POSITION && getChildCount() > 0) {
            selected = getPosition(getChildAt(0));
            listener.onInitComplete();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * A page scrolled out of sight is reported while it is still attached: moving forward it is
     * child 0, moving back it is child 1.
     */
    @Override
    public void removeAndRecycleViewAt(int index, RecyclerView.Recycler recycler) {
        boolean isNext = drift >= 0;
        if (listener != null && index == (isNext ? 0 : 1)) {
            listener.onPageRelease(isNext, getPosition(getChildAt(index)));
        }
        super.removeAndRecycleViewAt(index, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && getChildCount() == 1) {
            int position = getPosition(getChildAt(0));
            if (position != selected) {
                selected = position;
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }
}
