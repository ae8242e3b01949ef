/*
 * Builds the common list screen. It inflates fragment_comon_list, hands the pull-to-refresh list
 * to ComonGetDataFragment, and starts the first load at once. The superclass then reports its
 * outcome back through the InterfaceBaseFragment methods here, which set the adapter or switch
 * between the loading, failure and empty views.
 */
package com.norvira.groupdownload.widget.pullrefreshfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvira.groupdownload.R;
import com.norvira.groupdownload.widget.pulltorefresh.PullToRefreshListView;

/**
 * 通用列表fragment: a pull to refresh list with the loading, failure and empty views over it.
 */
public class ComonListFragment extends ComonGetDataFragment implements InterfaceBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the given layout, so the views it manages come from this layout.
        View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_comon_list);
        PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.lv_refresh_list);
        // Registered before the first load below, so the superclass's results already have a
        // receiver.
        setInterface(this);
        setView(listView);
        setmListView(listView);
        // Pull events and row clicks both go to handlers held by the superclass.
        listView.setOnRefreshListener(mOnrefreshListener);
        listView.setOnItemClickListener(this);
        // Runs each time a view is created, so a recreated view requests page 1 again.
        reloadBtnOnclick();
        return view;
    }

    /**
     * Shows the loading view and asks for page 1.
     */
    @Override
    protected void reloadBtnOnclick() {
        setView(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, null, View.GONE);
        getListData(PAGE_NUM_FIRST);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void setFailureView(String Msg) {
        // Ends the pull first, so the list accepts the next pull after a failed one.
        onRefreshComplete();
        setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, Msg, View.GONE);
    }

    @Override
    public void setEmptyDateShow(int httpType) {
        // httpType is not used, so every request type shows the same no_data text.
        setView(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, getString(R.string.no_data), View.GONE);
    }

    @Override
    public void setNoEmpty(int visibility) {
        // Shows or hides only the ll_loginInformation view, leaving the list as it is.
        ll_loginInformation.setVisibility(visibility);
    }
}
