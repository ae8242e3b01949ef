/*
 * Detects a pull gesture from the press and lift positions alone. A long enough drag down at the
 * top, or up at the end, calls the listener once and records which kind it was. Further pulls are
 * ignored until onRefreshComplete.
 */
package com.norvira.groupdownload.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that calls its OnRefreshListener when pulled down at the top or up at its end.
 */
public class PullToRefreshListView extends ListView implements PullToRefreshBase {

    /**
     * How far, in pixels, a finger must travel for a pull to count.
     */
    private static final int PULL_DISTANCE = 60;

    private OnRefreshListener listener;
    /**
     * Starts at 1, so getRefreshType reads as a pull down before any pull has happened.
     */
    private int refreshType = 1;
    /**
     * Set when a refresh starts and cleared only by onRefreshComplete.
     */
    private boolean refreshing = false;
    private float downY;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public int getRefreshType() {
        return refreshType;
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float distance = ev.getY() - downY;
                // A positive distance means the finger moved down. Pressing at y=100 and lifting
                // at y=200 gives 100, which is more than 60, and counts as a pull down if the list
                // can no longer scroll up.
                if (distance > PULL_DISTANCE && !canScrollVertically(-1)) {
                    refresh(1);
                } else if (distance < -PULL_DISTANCE && !canScrollVertically(1)) {
                    refresh(2);
                }
                break;
            default:
                break;
        }
        // The event is passed on in every case, so scrolling and row clicks work as in a plain
        // ListView.
        return super.onTouchEvent(ev);
    }

    private void refresh(int type) {
        // If onRefreshComplete is never called, every later pull is dropped here.
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        // The type is set before the listener runs, so the listener can read it through
        // getRefreshType.
        refreshType = type;
        listener.onRefresh();
    }
}
