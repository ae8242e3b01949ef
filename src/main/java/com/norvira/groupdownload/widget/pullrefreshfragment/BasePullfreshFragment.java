/*
 * A base fragment that ties a PullToRefreshListView to refresh callbacks. Its listener reads the
 * list's refresh type, and pullRefresh sends 1 to pullDownToRefresh and 2 to pullUpToRefresh. Most
 * interface methods have empty bodies for subclasses to fill; onRefreshComplete forwards to the
 * list, and item clicks arrive as onClick(position). setView has to be called before a refresh or
 * onRefreshComplete, since both read mPullRefreshListView.
 */
package com.norvira.groupdownload.widget.pullrefreshfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.norvira.groupdownload.ui.base.BaseFragment;
import com.norvira.groupdownload.widget.pulltorefresh.PullToRefreshBase;
import com.norvira.groupdownload.widget.pulltorefresh.PullToRefreshListView;

public class BasePullfreshFragment extends BaseFragment implements InterfaceBaseFragment,AdapterView.OnItemClickListener{

    protected PullToRefreshListView mPullRefreshListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState, int layoutId) {
        return super.onCreateView(inflater, container, savedInstanceState,
                layoutId);
    }

    /**
     * The field is read when the refresh fires, so the list passed most recently to setView
     * decides the type.
     */
    protected PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pullRefresh(mPullRefreshListView.getRefreshType());
        }
    };

    /*** 刷新listview 上拉/下拉* */
    public void setView(PullToRefreshListView mPullRefreshListView) {
        this.mPullRefreshListView = mPullRefreshListView;
    }

    // 1 下拉刷新, 2 上拉加载更多
    public void pullRefresh(int refreshType) {
        // Any type other than 1 or 2 triggers nothing.
        if (refreshType == 1) {
            pullDownToRefresh();
        }
        if (refreshType == 2) {
            pullUpToRefresh();
        }
    }

    @Override
    public void pullDownToRefresh() {
    }

    @Override
    public void pullUpToRefresh() {
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
    }

    @Override
    public void onRefreshComplete() {
        // mPullRefreshListView is null until setView has been called.
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void addHeadView(View view) {
    }

    @Override
    public void setFailureView(String Msg) {
    }

    @Override
    public void setNoEmpty(int visibility) {
    }

    @Override
    public void setEmptyDateShow(int httpType) {
    }

    @Override
    public void removeHeadView(View view) {
    }

    @Override
    public void returnTop() {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long id) {
        // Only the position as reported by the AdapterView is passed on; the view and row id are
        // dropped.
        onClick( position);
    }

    @Override
    public void onClick(int position) {
    }

}
