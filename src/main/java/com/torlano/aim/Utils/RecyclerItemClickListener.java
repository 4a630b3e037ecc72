/*
 * Feeds every touch the RecyclerView offers to a GestureDetector: a lifted single tap makes the
 * detector return true, and onInterceptTouchEvent then finds the row under the finger and calls
 * onItemClick, while a long press is reported from the detector's own callback. Rows need no click
 * handlers of their own; the listener takes effect once added with addOnItemTouchListener.
 */
package com.torlano.aim.Utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a row as onItemClick and a long press as onLongItemClick, with the row's view
 * and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private OnItemClickListener mListener;
    GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what makes onTouchEvent report the tap; it fires on lift
                // without waiting to rule out a double tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A press between rows or with no listener is ignored; the position may be
                // RecyclerView.NO_POSITION for a row that is being removed.
                if (child != null && mListener != null) {
                    mListener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    /**
     * The detector sees every event; only a completed single tap over a row is taken.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (mGestureDetector.onTouchEvent(e)) {
            View child = view.findChildViewUnder(e.getX(), e.getY());
            if (child != null && mListener != null) {
                mListener.onItemClick(child, view.getChildAdapterPosition(child));
                // Returning true takes over the rest of the gesture, so views inside the row do
                // not get this tap.
                return true;
            }
        }
        return false;
    }

    /**
     * Left empty: once a tap is intercepted, the remaining events need no handling.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
