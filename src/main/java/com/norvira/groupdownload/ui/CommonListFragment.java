/*
 * A list fragment configured entirely through its argument Bundle. newInstance stores the data
 * URL, HTTP type and adapter type, and onAttach turns them into a ReFreshFragmentOptions handed to
 * the parent ComonListFragment. The HTTP type then picks the extra request parameters in getParams
 * and the behaviour of getListData. Only type 21 adds anything; every other type keeps the
 * factory's default parameters and makes getListData a no-op.
 */
package com.norvira.groupdownload.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.bean.ReFreshFragmentOptions;
import com.norvira.groupdownload.http.execute.ParamsBase;
import com.norvira.groupdownload.http.execute.ParamsFactory;
import com.norvira.groupdownload.utils.DeviceUtil;
import com.norvira.groupdownload.widget.pullrefreshfragment.ComonListFragment;
import com.norvira.groupdownload.widget.pullrefreshfragment.RefreshFragmentInterface;

import java.util.LinkedList;

/**
 * 类说明： 通用列表fragment
 *
 */
public class CommonListFragment extends ComonListFragment implements RefreshFragmentInterface {

    public static CommonListFragment newInstance(String dataUrl, int httpType, int adapterType) {
        CommonListFragment fragment = new CommonListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dataUrl", dataUrl);
        bundle.putInt("httpType", httpType);
        bundle.putInt("adapterType", adapterType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The caller's Bundle itself is filled and becomes the fragment's arguments. Any extra keys it
     * already holds travel with the fragment, and same-named keys are overwritten by the three
     * values.
     */
    public static CommonListFragment newInstance(String dataUrl, int httpType, int adapterType, Bundle bundle) {
        CommonListFragment fragment = new CommonListFragment();
        bundle.putString("dataUrl", dataUrl);
        bundle.putInt("httpType", httpType);
        bundle.putInt("adapterType", adapterType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Options are built before super.onAttach runs, so they are already in place during the
        // parent's attach. This relies on the arguments set by newInstance; without them
        // getArguments() is null and the lookups throw.
        setOptions();
        super.onAttach(context);

    }

    public void setOptions() {
        ReFreshFragmentOptions options = new ReFreshFragmentOptions();
        options.setHttpType(getArguments().getInt("httpType"));
        options.setAdapterType(getArguments().getInt("adapterType"));
        options.setDataUrl(getArguments().getString("dataUrl"));
        // The request parameters are chosen by the same httpType that is stored in the options
        // just above.
        options.setParamsBase(getParams(getArguments().getInt("httpType")));


        super.setOptions(options);
    }

    @Override
    public ReFreshFragmentOptions getOptions() {

        return super.getOptions();
    }

    /**
     * 获取每个页面不一样的请求参数
     */
    private ParamsBase getParams(int httpType) {
        ParamsBase params = new ParamsFactory().getParams();
        switch (httpType) {
            // For type 21 (the app list), the device id and the fixed "ac" and "manual" entries
            // are added on top of the factory defaults.
            case 21:
                // 应用列表
                String cid = DeviceUtil.getDeviceId(getActivity());
                params.put("ac", "khd_applist");
                params.put("deviceId", cid);
                params.put("manual", "manual");
                break;


            default:
                break;
        }
        return params;
    }

    @Override
    public void getListData(LinkedList<Object> mList, int position) {
        int httpType = getArguments().getInt("httpType");
        switch (httpType) {
            case 21:
                // 应用列表
                Object item = onItemClick(position);
                if(item!=null){
                    NeoApplication.exitdetials();
                }
                break;

            default:
                break;
        }
    }


}
