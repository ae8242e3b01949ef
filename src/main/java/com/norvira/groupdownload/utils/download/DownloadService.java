/*
 * Runs in the background to share one DownloadManager with the application and to react when a
 * package is installed or replaced. On an added or replaced package broadcast it looks up that
 * package's versionCode, passes the name and version to the manager's installAfter, then deletes
 * downloaded files through deleteFile and deleteForceFile. Each start command restarts a repeating
 * timer that posts message 0 to m_handler, and onStart also clears forced files. On destroy it
 * unregisters the receiver, cancels the timer and starts the service again.
 */
package com.norvira.groupdownload.utils.download;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.ex.DbException;

public class DownloadService extends Service {

    DownloadManager	downloadManager;

    Timer timer;

    Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is stored in NeoApplication so that afterInstall, which reads it back
        // through NeoApplication.getDownloadManager(), works on this same instance.
        downloadManager = DownloadManager.getInstance(this);
        NeoApplication.setDownloadManager(downloadManager);
        // Registered here and unregistered in onDestroy, so each created service holds exactly one
        // registration.
        registerInstallReceiver();
    }
    @Override
    public void onStart( Intent intent, int startId) {
        super.onStart(intent, startId);
        try {
            // deleteForceFile can throw DbException; the error is only printed and the start goes
            // on.
            downloadManager.deleteForceFile();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command schedules anew, so the timer of an earlier one is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The TimerTask runs on the Timer's own thread, so it only posts a message and leaves the
        // work to m_handler's thread; the first run has delay 0 and the period 10 * 60 * 60 * 1000
        // is 36,000,000 ms, ten hours.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = m_handler.obtainMessage();
                msg.what = 0;
                m_handler.sendMessage(msg);
            }
        }, 0, 10 * 60 * 60 * 1000);
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
    @Override
    public void onDestroy() {
        // Unregistering pairs with registerInstallReceiver in onCreate.
        unregisterReceiver(installReceiver);
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);  //销毁时重新启动Service
        if(timer != null){
            timer.cancel();
        }
        // The explicit intent names this class, so the service is started again and its onCreate
        // registers the receiver anew.
        this.startService(intent);
    }

    /**
     * 安装接受者
     */
    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("asdda","service-------"+intent.getAction());
            // 安装成功
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // Package broadcasts carry data of the form "package:<name>", and substring(8)
                // drops the 8 characters of "package:", e.g. "package:com.example.app" gives
                // "com.example.app".
                String packageName = intent.getDataString().substring(8);
                // If the package cannot be found, the version stays 0 and afterInstall receives
                // "0".
                int packageVersionCode = 0;
                try {
                    packageVersionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                afterInstall(packageName, packageVersionCode + "");
            }
        }
    };

    /**
     * 注册安装广播监听器
     */
    private void registerInstallReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // With a data scheme set, the filter only matches intents whose data uses the package
        // scheme, which is what makes the cut at index 8 valid.
        mFilter.addDataScheme("package");
        registerReceiver(installReceiver, mFilter);
    }

    public void afterInstall(String packagename, String versionCode) {
        // installAfter runs before the deletions; a DbException from either deletion is only
        // printed.
        NeoApplication.getDownloadManager().installAfter(packagename, versionCode);
        try {
            NeoApplication.getDownloadManager().deleteFile();
            NeoApplication.getDownloadManager().deleteForceFile();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
