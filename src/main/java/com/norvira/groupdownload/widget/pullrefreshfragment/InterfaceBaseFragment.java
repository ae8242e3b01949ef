/*
 * The calls ComonGetDataFragment makes on the fragment that shows a list: results, failures, empty
 * data, refresh control, header views and row clicks.
 */
package com.norvira.groupdownload.widget.pullrefreshfragment;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * What a list fragment shows: ComonGetDataFragment hands its results to these.
 */
public interface InterfaceBaseFragment {

    void pullDownToRefresh();

    void pullUpToRefresh();

    void setAdapter(BaseAdapter adapter);

    void onRefreshComplete();

    void refreshData();

    void addHeadView(View view);

    void setFailureView(String Msg);

    void setNoEmpty(int visibility);

    void setEmptyDateShow(int httpType);

    void removeHeadView(View view);

    void returnTop();

    /**
     * Receives the clicked row's position only, not its view or data.
     */
    void onClick(int position);
}
