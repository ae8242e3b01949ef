package com.norvira.groupdownload.widget.pullrefreshfragment;

import com.norvira.groupdownload.bean.ReFreshFragmentOptions;

/**
 * A fragment whose list request is configured by ReFreshFragmentOptions.
 */
public interface RefreshFragmentInterface {

    void setOptions(ReFreshFragmentOptions options);

    ReFreshFragmentOptions getOptions();
}
