/*
 * A base activity for the app's screens. In onCreate it injects views with xUtils, registers three
 * broadcast receivers (connectivity, package added or replaced, and a custom "install_faild"
 * action), and then looks up the shared loading-screen and top-bar views by id. onDestroy
 * unregisters the receivers. Subclasses hook in by overriding empty methods such as
 * reloadBtnOnclick, topbarClick, onTableClickBase, afterInstall and afterInstallFaild, or by
 * overriding the back handlers. A view whose id is missing from the layout stays null, and every
 * use of one is null-checked, so a layout may leave any of them out.
 */
package com.norvira.groupdownload.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvira.groupdownload.R;
import com.norvira.groupdownload.utils.LogUtil;
import com.norvira.groupdownload.widget.TableClick;

import java.io.File;
import java.io.FileOutputStream;

import org.xutils.x;

public class BaseActivity extends FragmentActivity implements TableClick.onTableClickListener {

    /**
     * The loading-screen and top-bar views are filled in by baseInitView. Each one is null when
     * the current layout has no view with its id.
     */
    protected TextView                  tv_infor, tv_infor2;
    protected LinearLayout              ll_loginInformation;
    protected ProgressBar               pb_loadProgressBar;
    protected ImageView                 iv_reloadBtn;                          // 刷新按钮
    protected RelativeLayout            rl_topbar;
    protected TableClick                ibtn_left;
    protected TextView                  tv_topBar_Title;

    protected Resources resources;

    /**
     * Set to this activity in initData, so subclasses and inner classes can use it as a Context.
     */
    protected Context   context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initView();
        initData();
        // The id lookups come after injection, so they see whatever content view the injection has
        // set up.
        baseInitView();
    }

    private void initView() {
        x.view().inject(this);
    }

    private void initData() {
        resources = getResources();
        context = this;
        registerReceiver();
        registerInstallReceiver();
        registerInstallFaildReceiver();
    }

    private void baseInitView() {
        ll_loginInformation = (LinearLayout) findViewById(R.id.ll_loginInformation);
        pb_loadProgressBar = (ProgressBar) findViewById(R.id.pb_loadProgressBar);
        tv_infor = (TextView) findViewById(R.id.tv_infor);
        tv_infor2 = (TextView) findViewById(R.id.tv_infor2);
        iv_reloadBtn = (ImageView) findViewById(R.id.iv_reloadBtn);
        if (tv_infor2 != null) {
            tv_infor2.setOnClickListener(new View.OnClickListener() {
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
        rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);

        Log.i("Base", "Base0");

        // If the view with id ibtn_left is not a TableClick, the cast throws. The exception is
        // logged and ibtn_left stays null, so the left button simply gets no listener.
        try {
            ibtn_left = (TableClick) findViewById(R.id.ibtn_left);
            Log.i("Base", "Base1");

            Log.i("Base", "Base2");
        } catch (Exception e) {
            Log.i("Base", "Base3  e" + e);
        }

        tv_topBar_Title = (TextView) findViewById(R.id.tv_topBar_Title);

        if (rl_topbar != null) {
            rl_topbar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    topbarClick();
                }
            });
        }

        // Tapping the title runs baseBackClick, which finishes the activity unless a subclass
        // overrides it.
        if (tv_topBar_Title != null) {
            tv_topBar_Title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    baseBackClick();

                }
            });
        }

        // Registering this activity as the listener sends left-button taps through onTableClick
        // below.
        if (ibtn_left != null) {
            ibtn_left.setClickListener(this);
        }

    }

    /** 实现通用的顶部按钮点击事件处理接口,如果其他类想实现点击监听，请重写onTableClickBase() */
    @Override
    public void onTableClick(View view) {
        // The left button always means back. Every other TableClick id is passed on to
        // onTableClickBase for subclasses to handle.
        switch (view.getId()) {
            case R.id.ibtn_left:
                baseBackClick();
                break;
            default:
                onTableClickBase(view);
                break;
        }

    }

    /** 其他按钮点击事件 */
    protected void onTableClickBase(View view) {

    }

    protected void baseBackClick() {
        finish();
    }

    protected void baseCenterClick() {
        finish();
    }

    protected void topbarClick() {
    }

    /**
     * isLeft is passed straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
     * View.GONE. A null title leaves the current text unchanged, while "" clears it. The top bar
     * is made visible on every call.
     */
    protected void setTopBar(int isLeft, String title, int isCenterBtn, int centerBtnRec) {
        if (rl_topbar != null) rl_topbar.setVisibility(View.VISIBLE);
        if (tv_topBar_Title != null) {
            if (title != null) tv_topBar_Title.setText(title);
        }
        if (ibtn_left != null) {
            ibtn_left.setVisibility(isLeft);
        }

    }

    protected void setTopBar(int isLeft, String title, int isCenterBtn) {
        setTopBar(isLeft, title, isCenterBtn, -1);
    }

    /**
     * This shortcut hides the left button and clears the title to "".
     */
    protected void setTopBar(int centerBtnRec) {
        setTopBar(View.GONE, "", View.VISIBLE, centerBtnRec);
    }

    /**
     * Passes View.GONE for the centre button and -1 for its resource through the three-argument
     * overload.
     */
    protected void setTopBar(int isLeft, String title) {
        setTopBar(isLeft, title, View.GONE);
    }

    /**
     * 网络状态监听
     */
    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();

        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mFilter);
    }

    /**
     * 安装监听
     */
    private void registerInstallReceiver() {
        IntentFilter mFilter = new IntentFilter();

        mFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // With a "package" data scheme, only intents whose data is a package: URI match this
        // filter. That URI is what the install receiver later strips.
        mFilter.addDataScheme("package");
        registerReceiver(installReceiver, mFilter);
    }

    /**
     * 安装失败时注册广播 接受外部来源安装失败
     */
    private void registerInstallFaildReceiver() {
        IntentFilter mFilter = new IntentFilter();

        mFilter.addAction("install_faild");
        registerReceiver(installFaildReceiver, mFilter);
    }

    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // The data string has the form "package:<name>". substring(8) drops the
                // 8-character "package:" prefix, so "package:com.example.app" becomes
                // "com.example.app".
                String packageName = intent.getDataString().substring(8);
                // If the package cannot be found, version stays 0 and afterInstall receives "0".
                int version = 0;
                try {
                    version = BaseActivity.this.getPackageManager().getPackageInfo(packageName, 0).versionCode;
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

    // 隐藏键盘
    public void hideSoftInput() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // The keyboard is hidden only when a focused view exists and is attached to a window.
        // Otherwise nothing happens.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // All three receivers registered in initData are released here, before super.onDestroy, so
        // none outlives the activity.
        hideSoftInput();
        if (mReceiver != null) unregisterReceiver(mReceiver);
        if (installReceiver != null) unregisterReceiver(installReceiver);
        if (installFaildReceiver != null) unregisterReceiver(installFaildReceiver);
        super.onDestroy();
    }

    /**
     * 方法说明：触发重新加载界面
     */
    protected void reloadBtnOnclick() {

    };

    /**
     * 方法说明：设置加载界面通用属性
     * 
     * @param visiLinearLayout
     *            加载提示界面是否显示
     * @param visiProgressBar
     *            加载提示滚动条
     * @param visiTextView
     *            错误提示
     * @param visiImageButn
     *            刷新按钮
     * @param info
     *            提示信息
     */
    public void setView(int visiLinearLayout, int visiProgressBar, int visiTextView,
                               int visiImageButn, String info, int visablity, String infos) {
        // Each visibility argument goes to its own view. A null info or infos leaves that text
        // view's current text in place, while its visibility is still applied.
        if (ll_loginInformation != null) ll_loginInformation.setVisibility(visiLinearLayout);

        if (pb_loadProgressBar != null) pb_loadProgressBar.setVisibility(visiProgressBar);
        if (tv_infor != null) tv_infor.setVisibility(visiTextView);
        if (iv_reloadBtn != null) iv_reloadBtn.setVisibility(visiImageButn);
        if (tv_infor != null && info != null) {
            tv_infor.setText(info);
        }
        if (tv_infor2 != null) {
            tv_infor2.setVisibility(visablity);
        }

        if (tv_infor2 != null && infos != null) {
            tv_infor2.setText(infos);
        }

    };

    /**
     * 
     * 重载返回键的行为，先执行该方法的重载，因为默认会调用finish()
     * 
     */
    @Override
    public void onBackPressed() {
        onBackPressedBase();
        // super.onBackPressed still runs afterwards, so a subclass that overrides
        // onBackPressedBase without calling finish still gets the default back behaviour.
        super.onBackPressed();
    }

    /**
     * 
     * 重载返回键的行为
     * 
     */
    protected void onBackPressedBase() {
        finish();
    }

    /**
     * 
     * 屏幕截屏
     * 
     * @return
     */
    private String screenshot() {
        // The decor view's drawing cache is compressed as PNG to "screenshot.png" at the external
        // storage root, and the file's path is returned. The result is null when the cache bitmap
        // is null or the write fails. PNG is lossless, so the quality value of 50 has no effect on
        // the output.
        String filePath = null;
        // 获取屏幕
        View dView = getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {

            try {
                // 获取内置SD卡路径
                String sdCardPath = Environment.getExternalStorageDirectory().getPath();
                // 图片文件路径
                filePath = sdCardPath + File.separator + "screenshot.png";
                File file = new File(filePath);
                FileOutputStream os = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 50, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                // No file was written, so there is no path to hand on.
                filePath = null;
            }

            // The cache is destroyed and the bitmap recycled once the file is written. The bitmap
            // must not be used after this point.
            dView.destroyDrawingCache();
            bmp.recycle();
        }

        return filePath;

    }

    /**
     * The view is drawn into a new RGB_565 bitmap the size of the view, so transparency is lost.
     * Translating by the negative scroll offsets puts the scrolled-to area at the bitmap's origin.
     * A null view gives null. The view must already be laid out, because createBitmap rejects a
     * width or height of 0.
     */
    private Bitmap loadBitmapFromView(View v) {

        if (v == null) return null;

        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(screenshot);
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);

        return screenshot;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The focus key opens the home screen. The event is still passed to super afterwards, so
        // default key handling continues.
        if (keyCode == KeyEvent.KEYCODE_FOCUS) {
            // 返回桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 
     * 启动带有截屏的activity
     * 
     * @param intent
     */
    protected void startScreemShot(Intent intent) {

        // filePath is null when the screenshot could not be taken. The extra is then null, and the
        // started activity must handle that case.
        String filePath = screenshot();

        intent.putExtra("screenshotFilePath", filePath);

        startActivity(intent);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("info", "WIFI2------------------" + intent.getAction());
            // Connectivity broadcasts reach this receiver and are logged, but no further action is
            // taken for them here.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            }
        }
    };

}
