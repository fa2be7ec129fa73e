package com.cydeno.washbox.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that also reports a swipe past its first or last page to an OnSwipeOutListener.
 */
public class SwipeViewPager extends ViewPager {

    private float mStartDragX;
    private OnSwipeOutListener mListener;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mStartDragX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A finger moving right on the first page is a swipe out at the start; moving left on the last
     * page is a swipe out at the end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mListener != null && getAdapter() != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            float x = ev.getX();
            if (getCurrentItem() == 0 && x > mStartDragX) {
                mListener.onSwipeOutAtStart();
            } else if (getCurrentItem() == getAdapter().getCount() - 1 && x < mStartDragX) {
                mListener.onSwipeOutAtEnd();
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface OnSwipeOutListener {
        void onSwipeOutAtStart();

        void onSwipeOutAtEnd();
    }
}
