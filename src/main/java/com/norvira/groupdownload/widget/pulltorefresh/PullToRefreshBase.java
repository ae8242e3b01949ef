package com.norvira.groupdownload.widget.pulltorefresh;

/**
 * A view that the user pulls to refresh: down at its top (refresh type 1) or up at its end (2).
 */
public interface PullToRefreshBase {

    interface OnRefreshListener {
        void onRefresh();
    }

    void setOnRefreshListener(OnRefreshListener listener);

    /**
     * 1 下拉刷新, 2 上拉加载更多, of the latest pull.
     */
    int getRefreshType();

    void onRefreshComplete();
}
