/*
 * Loads paged list data from a URL and shows it through an adapter, taking the URL, request params
 * and http type from the options set through setOptions. pullDownToRefresh asks for the first page
 * and pullUpToRefresh for the next one until totlePageNum is reached; request posts the page
 * number through HttpRequest with responseResult as the callback. On success the page is recorded,
 * and setListDate appends the items to showList, clearing it first on a pull-down, then either
 * builds the adapter for the first page or notifies it. interfaceBaseFragment and the options must
 * both be set before any request, since failures, empty results and the adapter are reported
 * through the former.
 */
package com.norvira.groupdownload.widget.pullrefreshfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norvira.groupdownload.R;
import com.norvira.groupdownload.adapter.NewCategoryAppListCircleAdapter;
import com.norvira.groupdownload.bean.ListData;
import com.norvira.groupdownload.bean.ReFreshFragmentOptions;
import com.norvira.groupdownload.constant.ConstantsResponseType;
import com.norvira.groupdownload.exception.ArgumentsException;
import com.norvira.groupdownload.exception.RequestException;
import com.norvira.groupdownload.http.HttpRequest;
import com.norvira.groupdownload.http.execute.ParamsBase;
import com.norvira.groupdownload.http.requestresult.ListDataResult;
import com.norvira.groupdownload.http.response.AbstractResponseResult;
import com.norvira.groupdownload.utils.AdapterUtils;
import com.norvira.groupdownload.utils.CommonUtils;
import com.norvira.groupdownload.widget.pulltorefresh.PullToRefreshListView;

import java.util.LinkedList;

/**
 * 从网络获取列表数据；然后封装到adapter中，
 * reFreshFragmentOptions 用于配置一些参数
 */
public class ComonGetDataFragment extends BasePullfreshFragment implements RefreshFragmentInterface {
    //每页行数配置
    static final String PAGE_SIZE = "10";
    //开始页数
    protected static int PAGE_NUM_FIRST = 1;

    /**
     * Passed to AdapterUtils.getAdapter when the first page builds the adapter.
     */
    protected ListView mListView;

    /**
     * Null until a non-empty first page arrives; adapterNotifyDataSetChanged does nothing while it
     * is null.
     */
    protected BaseAdapter adapter;

    /**
     * setListDate skips all work if this is null, but request and the response callbacks call it
     * directly.
     */
    InterfaceBaseFragment interfaceBaseFragment;

    //当前显示中的集合
    private LinkedList<Object> showList = new LinkedList<Object>();
    //获取的列表数据
    private LinkedList<Object> getList = new LinkedList<Object>();
    //当前页页数
    public int newPageNum = 1;
    // The page asked for; newPageNum takes it once that page has come back.
    private int requestPageNum = 1;
    //总页数
    public int totlePageNum = 0;
    //刷新方式 1 下拉刷新 2 上拉获取更多
    private int pulltype = 1;

    /**
     * Null until setOptions; getListData and request call getOptions() without a check.
     */
    ReFreshFragmentOptions options = null;

    public void setInterface(InterfaceBaseFragment interfaceBaseFragment){
        this.interfaceBaseFragment = interfaceBaseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        super.onActivityCreated(savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState, layoutId);
    }

    @Override
    public void setView(PullToRefreshListView mPullRefreshListView) {
        super.setView(mPullRefreshListView);
    }

    /**
     * 获取数据
     * @param pageNum 获取数据对应的页数
     */
    protected void getListData(int pageNum) {
        // A first-page request forces pull-down mode, so its result replaces showList instead of
        // being appended.
        if (pageNum == PAGE_NUM_FIRST){
            pulltype = 1;
        }
        request(getOptions().getDataUrl(), pageNum);
    }

    /**
     * 请求数据
     * @param url
     * @param pageNum
     */
    @SuppressLint("HandlerLeak")
    private void request(String url, int pageNum) {
        // newPageNum changes only when the page comes back, so a failed page is asked for again.
        requestPageNum = pageNum;
        // The page number goes in under the key "page", beside whatever params the options supply.
        ParamsBase params = getOptions().getParamsBase();
        params.put("page", pageNum);
        Log.i("INFO", "params:" + params);
        // The result object wraps responseResult, so the outcome arrives in its executeSuccess,
        // executeError or HttpError.
        ListDataResult listDataResult = new ListDataResult(responseResult,getOptions().getHttpType(),ConstantsResponseType.RESPONSE_TYPE_GET_LIST);
        try {
            // Errors thrown while sending are shown through setFailureView with their message;
            // replies come later through the callbacks.
            new HttpRequest(getActivity()).doPost(listDataResult, url, params);
        } catch (ArgumentsException e1) {
            e1.printStackTrace();
            interfaceBaseFragment.setFailureView(e1.getMessage());
        } catch (RequestException e1) {
            e1.printStackTrace();
            interfaceBaseFragment.setFailureView(e1.getMessage());
        }
    }

    public void setmListView(ListView mListView) {
        this.mListView = mListView;
    }

    AbstractResponseResult responseResult = new AbstractResponseResult() {

        @Override
        public void executeSuccess(Object obj,int responseCode) {
            // A null success result shows the failure view with a null message and leaves the page
            // numbers untouched.
            if(obj == null){
                interfaceBaseFragment.setFailureView(null);
            }
            else {
                ListData listData = (ListData) obj;
                // On page 2 a pull-up requests page 3, and newPageNum becomes 3 only here, once
                // that page has come back.
                newPageNum = requestPageNum;
                totlePageNum = listData.getTotlePageNum();
                setListDate(listData.getDataList());
            }
        }

        @Override
        public void executeError(String msg, int code, int responseCode) {
            // Concatenating with "" turns a null msg into the text "null".
            interfaceBaseFragment.setFailureView(msg+"");
        }

        @Override
        public void HttpError(String msg, int errorType, int responseCode) {
            // The toast needs an attached activity; setFailureView is called either way.
            if (getActivity() != null) {
                CommonUtils.showToastMsg(getActivity(), msg+"");
            }
            interfaceBaseFragment.setFailureView(msg+"");
        }
    };

    private void setListDate(LinkedList<Object> value) {
        if ( interfaceBaseFragment != null) {
            // The refresh indicator is stopped first, for both empty and non-empty results.
            interfaceBaseFragment.onRefreshComplete();
            if (getList != null) {
                // The previous page's list is emptied before getList is pointed at the new one.
                getList.clear();
            }
            getList = value;
            // A null or empty first page shows the empty view and clears showList; an empty later
            // page keeps the pages already shown.
            if ((getList != null && getList.size() > 0)) {
                interfaceBaseFragment.setNoEmpty(View.GONE);  //设置空界面隐藏
                if (pulltype==1) {
                    showList.clear();
                }
                for (Object _obj : getList) {//将获取的新数据添加到当前显示的集合中
                    // Null items are skipped, so showList holds only non-null entries.
                    if(_obj!=null){
                        showList.addLast(_obj);
                    }
                }
                //刷新列表
                if (newPageNum <= PAGE_NUM_FIRST) {
                    adapter = AdapterUtils.getAdapter(getActivity(), showList,mListView);
                    interfaceBaseFragment.setAdapter(adapter);
                } else {
                    adapterNotifyDataSetChanged();
                }
            }else if (pulltype == 1) {
                setEmptyListDateView(getOptions().getHttpType());
                showList.clear();
                adapterNotifyDataSetChanged();
            }
        }
    }

    public void setEmptyListDateView(int httpType) {
        interfaceBaseFragment.setEmptyDateShow(httpType); //显示空界面
    }

    @Override
    public void pullDownToRefresh() {
        getListData(PAGE_NUM_FIRST);
        pulltype = 1;//下拉刷新
        super.pullDownToRefresh();
    }

    @Override
    public void pullUpToRefresh() {
        // Negative page counts show a data-exception toast, but the method still goes on to the
        // check below.
        if(newPageNum < 0 || totlePageNum < 0) {
            if(getActivity()!=null){
                CommonUtils.showToastMsg(getActivity(), getResources().getString(R.string.data_exception));
            }
        }
        // With totlePageNum 5, being on page 5 (or past it) stops with a toast and no request, while
        // being on page 3 requests page 4.
        if (newPageNum >= totlePageNum) {
            if(getActivity()!=null){
                CommonUtils.showToastMsg(getActivity(), getResources().getString(R.string.already_last_page));
            }
            // No request is sent on the last page, so the refresh indicator is stopped here.
            onRefreshComplete();
            // Only an adapter of type NewCategoryAppListCircleAdapter gets changeTyrMore.
            if(getActivity()!=null && adapter instanceof NewCategoryAppListCircleAdapter){
                ((NewCategoryAppListCircleAdapter)adapter).changeTyrMore();
            }
        } else {
            getListData(newPageNum+1);
        }
        // setListDate reads pulltype when the reply is handled, so this value decides that the
        // page is appended.
        pulltype = 2;
        super.pullUpToRefresh();
    }

    @Override
    public void returnTop() {
    }

    @Override
    public void onClick(int position) {
        // Hands the whole showList and the raw position to the subclass hook
        // getListData(LinkedList, int).
        getListData(showList, position);
        super.onClick(position);
    }

    // 位置 0 为列表头，其余位置减一对应 showList 下标
    public Object onItemClick(int position){
        Object listResponseResult = null;
        if (position != 0) {
            // Position 3 reads showList index 2; a position past the end, or position 0, returns
            // null.
            int pos = position - 1;
            if (!(showList == null || pos >= showList.size())) {
                listResponseResult = showList.get(pos);
            }
        }
        return listResponseResult;
    }

    public void getListData(LinkedList<Object> data,int position){

    }

    /**
     * Null-safe, so it can be called before any adapter exists.
     */
    public void adapterNotifyDataSetChanged(){
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void setOptions(ReFreshFragmentOptions options) {
        this.options = options;
    }

    @Override
    public ReFreshFragmentOptions getOptions() {
        return options;
    }
}
