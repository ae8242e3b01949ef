/*
 * Opens the app list screen. It registers itself with NeoApplication, then places a
 * CommonListFragment pointed at the API URL into R.id.fl_content.
 */
package com.norvira.groupdownload.ui;

import android.os.Bundle;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.R;
import com.norvira.groupdownload.constant.ConstantsServerUrl;
import com.norvira.groupdownload.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 主界面: the app list.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * httpType 21 is the app list.
     */
    private static final int HTTP_TYPE_APP_LIST = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered on every creation, recreations included.
        NeoApplication.addActivity(this);
        // After a recreation the fragment manager restores the fragment on its own, so adding it
        // again would stack a second list over the first.
        if (savedInstanceState == null) {
            // The same code is passed for both of newInstance's int arguments.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, CommonListFragment.newInstance(ConstantsServerUrl.getApiUrl(),
                            HTTP_TYPE_APP_LIST, HTTP_TYPE_APP_LIST))
                    .commit();
        }
    }
}
