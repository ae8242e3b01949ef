/*
 * A base fragment that, in onCreate, registers the same three broadcast receivers as the base
 * activity on its host activity and unregisters them in onDestroy. This means getActivity() must
 * be non-null at both points. Views come from one of two paths. The default onCreateView uses
 * xUtils injection. The layoutId overload inflates the layout once, keeps it in rootView for reuse
 * and wires up the loading views; onViewCreated then injects into that view. Connectivity
 * broadcasts are checked with NetworkUtils and dispatched to the connectTivityService or
 * connectTivityErroe hook.
 */
package com.norvira.groupdownload.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvira.groupdownload.R;
import com.norvira.groupdownload.utils.LogUtil;
import com.norvira.groupdownload.utils.NetworkUtils;

import org.xutils.x;

public class BaseFragment extends Fragment {

    /**
     * Set only by the default onCreateView. It stops onViewCreated from injecting a second time
     * into a view that has already been injected.
     */
    private boolean             injected = false;


    protected LinearLayout      ll_loginInformation;
    protected LinearLayout      llyt_reload;
    protected ProgressBar       pb_loadProgressBar;
    protected TextView          tv_infor, tv_infor2;
    protected ImageView         iv_reloadBtn;

    protected Context           context;

    /**
     * Kept across view re-creation, so the layoutId overload reuses the same inflated tree instead
     * of inflating it again.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is the host activity as it was at onCreate time.
        context = this.getActivity();

        registerReceiver();
        registerInstallReceiver();
        registerInstallFaildReceiver();
    }

    /**
     * baseFragment 中用xUtil进行的注入
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marking injection as done before inject() runs means onViewCreated will skip its own
        // injection for this path.
        injected = true;

        return x.view().inject(this, inflater, container);
    }
    /**
     * On later calls, the kept rootView is first removed from its old parent, because a view can
     * have only one parent and adding it again would throw. On the first call the layout is
     * inflated with a null root, and the loading views are looked up once. This path never sets
     * injected, so onViewCreated injects into the returned view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        // The result of super.onCreateView is ignored; rootView is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

        } else {
            rootView = inflater.inflate(layoutId, null);

            /**
             * 初始化加载界面
             */
            initLoadingView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 如果未支持ioc注入
        if (!injected) {
            // Only for views that were not created by the default onCreateView, which injects on
            // its own.
            x.view().inject(this, getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 初始化加载界面
     */
    public void initLoadingView(View rootView) {
        ll_loginInformation = (LinearLayout) rootView.findViewById(R.id.ll_loginInformation);
        llyt_reload = (LinearLayout) rootView.findViewById(R.id.llyt_reload);
        pb_loadProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_loadProgressBar);
        tv_infor = (TextView) rootView.findViewById(R.id.tv_infor);
        tv_infor2 = (TextView) rootView.findViewById(R.id.tv_infor2);
        iv_reloadBtn = (ImageView) rootView.findViewById(R.id.iv_reloadBtn);
        // The whole reload layout and the reload image both trigger reloadBtnOnclick. A subclass
        // overrides that method to retry loading.
        if (llyt_reload != null) {
            llyt_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadBtnOnclick();
                }
            });
        }

        if (iv_reloadBtn != null) {
            iv_reloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadBtnOnclick();
                }
            });
        }
    }

    /**
     * 设置界面属性
     *
     * @param visiLinearLayout
     * @param visiProgressBar
     * @param visiTextView
     * @param visiImageButn
     * @param info
     * @param visiText2 提示信息2是否显示
     */
    public void setView(int visiLinearLayout, int visiProgressBar, int visiTextView, int visiImageButn, String info, int visiText2) {
        if (ll_loginInformation != null) {
            ll_loginInformation.setVisibility(visiLinearLayout);
        }

        if (pb_loadProgressBar != null) {
            pb_loadProgressBar.setVisibility(visiProgressBar);
        }

        if (tv_infor != null) {
            tv_infor.setVisibility(visiTextView);
        }

        if (iv_reloadBtn != null) {
            iv_reloadBtn.setVisibility(visiImageButn);
        }

        if (tv_infor != null && info != null) {
            tv_infor.setText(info);
        }

        if (tv_infor2 != null) {
            tv_infor2.setVisibility(visiText2);
        }

    }

    /**
     * 方法说明：设置加载界面通用属性
     *
     * @param visiLinearLayout 加载提示界面是否显示
     * @param visiProgressBar 加载提示滚动条
     * @param visiTextView 错误提示
     * @param visiImageButn 刷新按钮
     * @param info 提示信息
     */
    public void setView(int visiLinearLayout, int visiProgressBar, int visiTextView, int visiImageButn, String info, int visablity, String infos) {
        if (ll_loginInformation != null) {
            ll_loginInformation.setVisibility(visiLinearLayout);
        }

        if (pb_loadProgressBar != null) {
            pb_loadProgressBar.setVisibility(visiProgressBar);
        }

        if (tv_infor != null) {
            tv_infor.setVisibility(visiTextView);
        }

        if (iv_reloadBtn != null) {
            iv_reloadBtn.setVisibility(visiImageButn);
        }

        if (tv_infor != null && info != null) {
            tv_infor.setText(info);
        }

        if (tv_infor2 != null) {
            tv_infor2.setVisibility(visablity);
        }

        if (tv_infor2 != null && infos != null) {
            tv_infor2.setText(infos);
        }

    }

    /**
     * 方法说明：触发重新加载界面
     */
    protected void reloadBtnOnclick() {

    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("info","WIFI3------------------"+intent.getAction());

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                // 联网
                 if (NetworkUtils.checkingNetStatus(context)) {
                    Log.i("INFO", "baseFragmnent 联网");
                    connectTivityService();
                } else {
                    Log.i("INFO", "baseFragmnent 断网");
                    connectTivityErroe();
                }

            }
        }
    };

    /**
     * 网络状态监听
     */
    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();

        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mReceiver, mFilter);
    }

    /**
     * 安装监听
     */
    private void registerInstallReceiver() {
        IntentFilter mFilter = new IntentFilter();

        mFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        mFilter.addDataScheme("package");
        getActivity().registerReceiver(installReceiver, mFilter);
    }

    /**
     * 安装失败时注册广播 接受外部来源安装失败
     */
    private void registerInstallFaildReceiver() {
        IntentFilter mFilters = new IntentFilter();

        mFilters.addAction("install_faild");
        getActivity().registerReceiver(installFaildReceiver, mFilters);
    }

    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("asdda", "-------" + intent.getAction());
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // Removes the 8-character "package:" prefix from the data URI to leave the bare
                // package name. A package that cannot be found is reported to afterInstall with
                // version "0".
                String packageName = intent.getDataString().substring(8);
                int version = 0;
                try {
                    version = BaseFragment.this.getActivity().getPackageManager().getPackageInfo(packageName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                afterInstall(packageName, "" + version);
            }

        }
    };

    /**
     * 接受外部来源安装失败
     */
    private BroadcastReceiver installFaildReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("asd", "intenTAction---" + intent.getAction());
            if (intent.getAction().equals("install_faild")) {
                // The failed package's name is read from the "packageName" extra of the broadcast.
                String packageName = intent.getExtras().getString("packageName");
                afterInstallFaild(packageName);
            }
        }
    };

    public void afterInstall(String packagename, String versionCode) {
    }

    /**
     * 安装失败后的处理
     *
     * @param packagename
     */
    public void afterInstallFaild(String packagename) {
    }

    protected void connectTivityService() {

    }

    protected void connectTivityErroe() {

    }

    @Override
    public void onDestroy() {
        // The receivers are unregistered from the same activity they were registered on in
        // onCreate. This needs getActivity() to be non-null, and it must happen before
        // super.onDestroy.
        if (mReceiver != null) getActivity().unregisterReceiver(mReceiver);
        if (installReceiver != null) getActivity().unregisterReceiver(installReceiver);
        if (installFaildReceiver != null) getActivity().unregisterReceiver(installFaildReceiver);

        super.onDestroy();
    }
}
