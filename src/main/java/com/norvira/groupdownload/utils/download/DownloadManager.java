/*
 * Tracks the app's download tasks through a single process-wide instance that stores each task as
 * a DownloadInfo row in an xUtils database. At creation it loads the rows into a user list
 * (isByService 0) and a service list (isByService 1), then drops any entry whose file is gone.
 * startDownload finds a saved task or creates one, and secondStartDownload starts an xUtils HTTP
 * GET on a shared executor. It keeps each task's DownloadCallback in callbackMap, which the stop
 * and remove methods use to cancel. install runs the package installer in the background: a
 * failure goes through the handler to installFaild, and installAfter takes an installed package
 * name. Both then delete the matching entries, their files and rows, and show toasts.
 */
package com.norvira.groupdownload.utils.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.R;
import com.norvira.groupdownload.bean.AppInfo;
import com.norvira.groupdownload.bean.DownloadInfo;
import com.norvira.groupdownload.constant.ConstantsCommon;
import com.norvira.groupdownload.utils.SPUtils;
import com.norvira.groupdownload.utils.CommonUtils;
import com.norvira.neolibrary.NeoPackageInstallManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.DbManager;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.common.util.LogUtil;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class DownloadManager {

    /**
     * Passed as the thread count of the single PriorityExecutor that every download request of
     * both lists runs on.
     */
    private static final int MAX_DOWNLOAD_THREAD = 2;
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_REPLACE_EXISTING = 2;
    public static final int INSTALL_FROM_ADB = 32;

    private final Executor executor = new PriorityExecutor(MAX_DOWNLOAD_THREAD, true);
    /**
     * Downloads started for the user (isByService 0), with newer tasks first: the constructor
     * reverses the loaded rows, and secondStartDownload inserts new tasks at index 0.
     */
    private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
    /**
     * Downloads started by the service (isByService 1), appended at the end. The constructor
     * assigns findAll's result here, which is why later code still checks for null.
     */
    private List<DownloadInfo> forcetoDownloadlist = new ArrayList<DownloadInfo>();
    /**
     * One live callback per task, keyed by the DownloadInfo object. secondStartDownload replaces
     * the value each time it starts the task again.
     */
    private final ConcurrentHashMap<DownloadInfo, DownloadCallback> callbackMap = new ConcurrentHashMap<DownloadInfo, DownloadCallback>(5);
    private DbManager db;
    private static volatile DownloadManager instance;
    private Context mContext;
    /**
     * Follows the last select-all call: true after setInfoYesDelete, false after setInfoNoDelete.
     */
    public boolean isAll = false;

    static {
        // Runs once when the class loads, before any instance opens the database, so that
        // DownloadState fields can be read from and written to columns.
        ColumnConverterFactory.registerColumnConverter(
                DownloadState.class,
                new DownloadStateConverter());
    }

    /**
     * Opens the database and fills both lists from it. A DbException is only logged, which leaves
     * the lists as far as they were loaded and skips the pruning in deleteFile.
     */
    private DownloadManager(Context aContext) {
        mContext = aContext;
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("groupdownload.db")
                .setDbVersion(1);
        try {
            db = x.getDb(daoConfig);
            // Only user tasks, which go to downloadInfoList below.
            List<DownloadInfo> downloadInfos = db.selector(DownloadInfo.class)
                    .where("isByService", "=", 0).findAll();

            forcetoDownloadlist = db.selector(DownloadInfo.class)
                    .where("isByService", "=", 1).findAll();

            if (downloadInfos != null) {
                for (DownloadInfo info : downloadInfos) {
                    downloadInfoList.add(info);
                }
                // Reverses the database order, so older rows end after newer ones, the same order
                // secondStartDownload builds by inserting at the front.
                Collections.reverse(downloadInfoList);
            }

            // Drops user entries whose downloaded or partial file no longer exists, together with
            // their rows.
            deleteFile();

        } catch (DbException ex) {
            LogUtil.e(ex.getMessage(), ex);
        }


        // A failed query or a null findAll result leaves the field null. An empty list keeps later
        // size, indexOf and add calls working.
        if (forcetoDownloadlist == null) {
            forcetoDownloadlist = new ArrayList<>();
        }


    }

    /**
     * Removes service entries whose file is gone. A FINISHED entry needs the file at its save
     * path, and a STARTED or STOPPED entry needs the path plus ".tmp". Entries in any other state
     * are kept. Matches are collected first because removeForceDownload removes from
     * forcetoDownloadlist, which would shift the indices this loop walks.
     */
    public void deleteForceFile() throws DbException {
        List<DownloadInfo> deletelist = new ArrayList<>();
        if (forcetoDownloadlist != null && forcetoDownloadlist.size() > 0) {
            for (int x = 0; x < forcetoDownloadlist.size(); x++) {
                if (forcetoDownloadlist.get(x).getState() == DownloadState.FINISHED) {
                    File mFile = new File(forcetoDownloadlist.get(x).getFileSavePath());
                    if (!mFile.exists()) {
                        deletelist.add(forcetoDownloadlist.get(x));
                    }
                } else if (forcetoDownloadlist.get(x).getState() == DownloadState.STARTED
                        || forcetoDownloadlist.get(x).getState() == DownloadState.STOPPED) {
                    File mFile = new File(forcetoDownloadlist.get(x).getFileSavePath() + ".tmp");
                    if (!mFile.exists()) {
                        deletelist.add(forcetoDownloadlist.get(x));
                    }
                }
            }
        }

        // Each removal deletes any file left, deletes the row, cancels a running request and drops
        // the entry from the list.
        for (int x = 0; x < deletelist.size(); x++) {
            removeForceDownload(deletelist.get(x));
        }
        deletelist.clear();
    }

    /**
     * Same pruning for the user list, but an unfinished entry is tested by progress instead of
     * state. For example, an entry at progress 40 with no ".tmp" file is removed, while one at
     * progress 0 is always kept, since it may not have written anything yet.
     */
    public void deleteFile() throws DbException {
        List<DownloadInfo> deletelist = new ArrayList<>();
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            for (int y = 0; y < downloadInfoList.size(); y++) {
                if (downloadInfoList.get(y).getState() == DownloadState.FINISHED) {
                    File mFile = new File(downloadInfoList.get(y).getFileSavePath());
                    if (!mFile.exists()) {
                        deletelist.add(downloadInfoList.get(y));
                    }
                } else if (downloadInfoList.get(y).getProgress() != 0) {
                    File mFile = new File(downloadInfoList.get(y).getFileSavePath() + ".tmp");
                    if (!mFile.exists()) {
                        deletelist.add(downloadInfoList.get(y));
                    }
                }
            }
        }

        for (int x = 0; x < deletelist.size(); x++) {
            removeDownload(deletelist.get(x));
        }
        deletelist.clear();
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance. The context of
     * the first call is kept for the life of the process, and later arguments are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Inserts the row if it is new, otherwise overwrites it, so progress and state changes survive
     * a restart.
     */
    public void updateDownloadInfo(DownloadInfo info) throws DbException {

        db.saveOrUpdate(info);

    }

    public int getForceDowloadCount() {
        return forcetoDownloadlist.size();
    }

    public DownloadInfo getForceDownloadInfo(int index) {
        return forcetoDownloadlist.get(index);
    }

    public int getDownloadListCount() {

        return downloadInfoList.size();
    }

    public DownloadInfo getDownloadInfo(int index) {
        return downloadInfoList.get(index);
    }

    /**
     * Looks the app up by appId, package name, version code and isByService. A FINISHED match
     * returns without a request. A match whose callback still runs first tries to hand that
     * callback the new view holder, and it starts a new request only if the callback refuses. With
     * no match, a new record is built and saved. Toasts are shown only for user tasks.
     */
    public synchronized void startDownload(AppInfo appInfo, DownloadViewHolder viewHolder) throws DbException {
        DownloadInfo downloadInfo = selectIsInDb(appInfo);
        com.norvira.groupdownload.utils.LogUtil.e("das","新下载任务------id--"+appInfo.getId()+"--getAppdownurl--"+appInfo.getAppdownurl()+
        "--getName--"+ appInfo.getName()+"--getSourceurl--"+ appInfo.getSourceurl()+"--getVersion--"+
        appInfo.getVersion()+"--getVersionCode--"+ appInfo.getVersionCode()) ;

        if (downloadInfo != null) {
            if (appInfo.getIsByService() == 0) {
                CommonUtils.showToastMsg(mContext, mContext.getString(R.string.have_add_download_list));
            }
            // A finished task is never downloaded again here; only the "already in list" toast
            // above is shown.
            if (downloadInfo.getState() == DownloadState.FINISHED) {
                return;
            }
            DownloadCallback callback = callbackMap.get(downloadInfo);
            if (callback != null) {
                if (viewHolder == null) {
                    viewHolder = new DefaultDownloadViewHolder(null, downloadInfo);
                }
                // 添加一个ViewHolder, 尝试更新view回调(如果url重复)
                boolean switched = callback.switchViewHolder(viewHolder);
                if (switched) {
                    return;
                } else {
                    callback.cancel(); // 取消旧的任务, 重新创建任务
                }
            }
        }
        // No saved row matched, so a fresh record is built and saved before its request starts.
        if (downloadInfo == null) {
            if (appInfo.getIsByService() == 0) {
                CommonUtils.showToastMsg(mContext, mContext.getResources().getString(R.string.add_download_list));
            }
            com.norvira.groupdownload.utils.LogUtil.e("asd","定制DownloadInfo----------"+appInfo.getSourceurl());
            downloadInfo = getDownloadFromAppinfo(downloadInfo, appInfo);
        }
        // A match that has no live callback, for example one loaded at startup, also ends up here
        // and resumes with the settings stored in its row.
        secondStartDownload(downloadInfo, viewHolder);
    }

    /**
     * Builds and saves a new record from appInfo alone. Its fields are the ones selectIsInDb later
     * matches on, so a second startDownload for the same app finds this row.
     */
    public DownloadInfo getDownloadFromAppinfo(DownloadInfo downloadInfo, AppInfo appInfo) {

        DownloadInfo info = new DownloadInfo();

        info.setAppId(appInfo.getId());
        info.setUrl(appInfo.getAppdownurl());
        info.setAutoRename(false);
        info.setAutoResume(true);
        info.setLabel(appInfo.getName());

        // The package name comes from getSourceurl; selectIsInDb compares the same value, and
        // installAfter matches installed packages against it.
        info.setPackageName(appInfo.getSourceurl());
        info.setVersion(appInfo.getVersion());
        info.setVersionCode(appInfo.getVersionCode());
        info.setIsForce(appInfo.getSureupdate());
        // Each call gets its own file name from the current millisecond count, for example save
        // directory + "123" + "norvira.apk", so two tasks never share a path or a ".tmp" file.
        String url = ConstantsCommon.getSaveAppPath()
                + System.currentTimeMillis()
                + "norvira.apk";
        info.setFileSavePath(url);

        info.setLogo(appInfo.getLogo());
        info.setIsByService(appInfo.getIsByService());

        // A null or empty order string is replaced with "no" on the caller's appInfo. Only the
        // value "yes" in ext5 makes service tasks show install toasts.
        if (CommonUtils.isNull(appInfo.getOrderString())) {
            appInfo.setOrderString("no");
        }

        info.setExt5(appInfo.getOrderString());
        try {
            // Inserts the row and stores the generated id in info. On a DbException the record is
            // still returned and downloaded, but it has no row.
            db.saveBindingId(info);
        } catch (DbException e) {
            e.printStackTrace();

        }
        return info;
    }

    /**
     * Restarts a known record with no database lookup and no FINISHED check. It only tries to
     * reuse a running callback for the view holder before starting a new request.
     */
    public synchronized void startDownload(DownloadInfo downloadInfo, DownloadViewHolder viewHolder) throws DbException {
        com.norvira.groupdownload.utils.LogUtil.e("das","新下载任务------id--"+downloadInfo.getAppId()+"--getAppdownurl--"+
                downloadInfo.getUrl());
        if (downloadInfo != null) {
            DownloadCallback callback = callbackMap.get(downloadInfo);
            if (callback != null) {
                if (viewHolder == null) {
                    viewHolder = new DefaultDownloadViewHolder(null, downloadInfo);
                }
                // 添加一个ViewHolder, 尝试更新view回调(如果url重复)
                boolean switched = callback.switchViewHolder(viewHolder);
                if (switched) {
                    return;
                } else {
                    callback.cancel(); // 取消旧的任务, 重新创建任务
                }
            }
        }
        secondStartDownload(downloadInfo, viewHolder);
    }


    /**
     * Starts the HTTP request for one task and records it. A new callback is always created, so
     * after this call callbackMap holds this request's callback and any earlier one for the same
     * info is replaced. The info is then placed in the list given by its isByService value.
     */
    public synchronized void secondStartDownload(DownloadInfo downloadInfo, DownloadViewHolder viewHolder) {
        if (viewHolder == null) {
            viewHolder = new DefaultDownloadViewHolder(null, downloadInfo);
        } else {
            viewHolder.update(downloadInfo);
        }
        final DownloadCallback callback = new DownloadCallback(viewHolder);
        callback.setDownloadManager(this);
        // Binds the view holder to the new callback so progress updates reach it.
        callback.switchViewHolder(viewHolder);

        RequestParams params = new RequestParams(downloadInfo.getUrl());
        // With auto-resume, a restart can continue from the partial file instead of starting over;
        // the save path is the one the delete methods check, plus ".tmp" while unfinished.
        params.setAutoResume(downloadInfo.isAutoResume());
        params.setAutoRename(downloadInfo.isAutoRename());
        params.setSaveFilePath(downloadInfo.getFileSavePath());
        params.setExecutor(executor);
        params.setCancelFast(true);

        // The request runs on the shared executor, and the call returns at once with a handle that
        // can cancel it.
        org.xutils.common.Callback.Cancelable cancelable = x.http().get(params, callback);

        // The callback keeps the handle, so stopDownload, which cancels through the callback,
        // reaches the running request.
        callback.setCancelable(cancelable);
        callbackMap.put(downloadInfo, callback);

        if (downloadInfo.getIsByService() == 0) {
            // A task already listed keeps its position, so adapters indexing the list by position
            // see no shift.
            if (downloadInfoList.contains(downloadInfo)) {
                int index = downloadInfoList.indexOf(downloadInfo);
                downloadInfoList.remove(downloadInfo);
                downloadInfoList.add(index, downloadInfo);
            } else {
                // A new user task is put at the front by rebuilding the list with it first; for
                // example, [B, A] becomes [C, B, A].
                List<DownloadInfo> newlist = new ArrayList<>();
                newlist.add(downloadInfo);
                for (int x = 0; x < downloadInfoList.size(); x++) {
                    newlist.add(downloadInfoList.get(x));
                }
                downloadInfoList.clear();
                for (int x = 0; x < newlist.size(); x++) {
                    downloadInfoList.add(newlist.get(x));
                }
            }
        } else {
            if (forcetoDownloadlist == null) {
                forcetoDownloadlist = new ArrayList<>();
            }
            // A download started again takes its own place in the list, as above.
            int index = forcetoDownloadlist.indexOf(downloadInfo);
            if (index >= 0) {
                forcetoDownloadlist.set(index, downloadInfo);
            } else {
                forcetoDownloadlist.add(downloadInfo);
            }
        }
    }

    /**
     * Prunes stale entries first, so a task whose file was deleted loses its row and is treated as
     * new. Returns the first row matching all four fields, or null when none matches or the query
     * fails.
     */
    public DownloadInfo selectIsInDb(AppInfo appInfo) {
        try {
            deleteFile();
        } catch (DbException e) {
            e.printStackTrace();
        }
        DownloadInfo downloadInfos = null;
        try {
            downloadInfos = db.selector(DownloadInfo.class)
                    .where("appId", "=", appInfo.getId())
                    .and("packageName", "=", appInfo.getSourceurl())
                    .and("versionCode", "=", appInfo.getVersionCode())
                    .and("isByService", "=", appInfo.getIsByService()).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloadInfos;
    }

    /**
     * Same lookup as the AppInfo overload, with the fields taken from an existing record.
     */
    public DownloadInfo selectIsInDb(DownloadInfo appInfo) {
        try {
            deleteFile();
        } catch (DbException e) {
            e.printStackTrace();
        }
        DownloadInfo downloadInfos = null;
        try {
            downloadInfos = db.selector(DownloadInfo.class)
                    .where("appId", "=", appInfo.getAppId())
                    .and("packageName", "=", appInfo.getPackageName())
                    .and("versionCode", "=", appInfo.getVersionCode())
                    .and("isByService", "=", appInfo.getIsByService()).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloadInfos;
    }

    /**
     * The index is into the user list only; an index out of range throws.
     */
    public void stopDownload(int index) {
        DownloadInfo downloadInfo = downloadInfoList.get(index);
        stopDownload(downloadInfo);
    }

    /**
     * The map values are DownloadCallback objects used as Cancelable. A task never started in this
     * process has none, and nothing happens.
     */
    public void stopDownload(DownloadInfo downloadInfo) {
        org.xutils.common.Callback.Cancelable cancelable = callbackMap.get(downloadInfo);
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    /**
     * Cancels only user tasks; service downloads keep running.
     */
    public void stopAllDownload() {
        for (DownloadInfo downloadInfo : downloadInfoList) {
            org.xutils.common.Callback.Cancelable cancelable = callbackMap.get(downloadInfo);
            if (cancelable != null) {
                cancelable.cancel();
            }

        }
    }

    /**
     * Deletes the row and cancels the request, but unlike the other overload it leaves the
     * downloaded or partial file on disk.
     */
    public void removeDownload(int index) throws DbException {
        DownloadInfo downloadInfo = downloadInfoList.get(index);
        db.delete(downloadInfo);
        stopDownload(downloadInfo);
        downloadInfoList.remove(index);
    }

    /**
     * Picks the file by state: the full path for FINISHED, otherwise the ".tmp" partial file. Then
     * the row is deleted, the request cancelled and the entry dropped from the user list.
     */
    public void removeDownload(DownloadInfo downloadInfo) throws DbException {
        if (downloadInfo.getState() == DownloadState.FINISHED) {
            File mFile = new File(downloadInfo.getFileSavePath());
            if (mFile.exists()) {
                mFile.delete();
            }
        } else {
            File mFile = new File(downloadInfo.getFileSavePath() + ".tmp");
            if (mFile.exists()) {
                mFile.delete();
            }
        }
        db.delete(downloadInfo);
        stopDownload(downloadInfo);
        downloadInfoList.remove(downloadInfo);
    }

    /**
     * Same steps as removeDownload, but the entry is dropped from the service list.
     */
    public void removeForceDownload(DownloadInfo downloadInfo) throws DbException {
        if (downloadInfo.getState() == DownloadState.FINISHED) {
            File mFile = new File(downloadInfo.getFileSavePath());
            if (mFile.exists()) {
                mFile.delete();
            }
        } else {
            File mFile = new File(downloadInfo.getFileSavePath() + ".tmp");
            if (mFile.exists()) {
                mFile.delete();
            }
        }
        db.delete(downloadInfo);
        stopDownload(downloadInfo);
        forcetoDownloadlist.remove(downloadInfo);
    }

    /**
     * Sets delete_switch on every user entry.
     */
    public void setDeleteSwitchYes() {
        for (int x = 0; x < downloadInfoList.size(); x++) {
            downloadInfoList.get(x).setDelete_switch(true);
        }
    }

    /**
     * Clears delete_switch on every user entry.
     */
    public void setDeleteSwitchNo() {
        for (int x = 0; x < downloadInfoList.size(); x++) {
            downloadInfoList.get(x).setDelete_switch(false);
        }
    }

    /**
     * Unmarks every user entry and records that not all are selected.
     */
    public void setInfoNoDelete() {
        for (int x = 0; x < downloadInfoList.size(); x++) {
            downloadInfoList.get(x).setDelete(false);
        }
        isAll = false;
    }

    /**
     * Marks every user entry for deletion and records that all are selected.
     */
    public void setInfoYesDelete() {
        for (int x = 0; x < downloadInfoList.size(); x++) {
            downloadInfoList.get(x).setDelete(true);
        }
        isAll = true;
    }

    /**
     * Iterates over a copy because removeDownload shrinks downloadInfoList. With [A, B] both
     * marked, removing A from the live list would move B to index 0 while the loop goes on to
     * index 1, so B would be skipped.
     */
    public void deleteSelectDownload() {
        List<DownloadInfo> deletlist = new ArrayList<>();
        for (int x = 0; x < downloadInfoList.size(); x++) {
            deletlist.add(downloadInfoList.get(x));
        }

        for (int m = 0; m < deletlist.size(); m++) {
            if (deletlist.get(m).isDelete()) {
                try {
                    removeDownload(deletlist.get(m));
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts the user entries currently marked for deletion.
     */
    public int getSelectNums() {
        int num = 0;
        for (int x = 0; x < downloadInfoList.size(); x++) {
            if (downloadInfoList.get(x).isDelete()) {
                num = num + 1;
            }
        }
        return num;
    }

    /**
     * Handles a failed install of the file at FileName in both lists. A user task always gets a
     * failure toast; a service task gets one only when ext5 is "yes". Each matching entry is
     * removed with its file, and an "install_faild" broadcast carries its package name.
     */
    public void installFaild(String FileName) {
        for (int i = 0; i < downloadInfoList.size(); i++) {
            if (downloadInfoList.get(i).getFileSavePath().equals(FileName)) {
                if (downloadInfoList.get(i).getIsByService() == 0) {
                    CommonUtils.showToastMsg(mContext,
                            downloadInfoList.get(i).getLabel()+mContext.getResources().getString(R.string.hava_install_faild));
                }else{
                    if (downloadInfoList.get(i).getExt5() != null
                            && downloadInfoList.get(i).getExt5().equals("yes")) {
                        CommonUtils.showToastMsg(mContext,
                                downloadInfoList.get(i).getLabel()+mContext.getResources().getString(R.string.hava_install_faild));
                    }
                }

                // Read before removeDownload, since that call takes the entry out of the list.
                String packageName = downloadInfoList.get(i).getPackageName();

                try {
                    removeDownload(downloadInfoList.get(i));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // One broadcast goes out for each matching entry.
                Intent intent = new Intent();
                intent.setAction("install_faild");
                intent.putExtra("packageName", packageName);
                mContext.sendBroadcast(intent);
            }
        }
        for (int i = 0; i < forcetoDownloadlist.size(); i++) {
            if (forcetoDownloadlist.get(i).getFileSavePath().equals(FileName)) {
                if (forcetoDownloadlist.get(i).getIsByService() == 0) {
                    CommonUtils.showToastMsg(mContext,
                            forcetoDownloadlist.get(i).getLabel()+mContext.getResources().getString(R.string.hava_install_faild));
                }else{
                    if (forcetoDownloadlist.get(i).getExt5() != null
                            && forcetoDownloadlist.get(i).getExt5().equals("yes")) {
                        CommonUtils.showToastMsg(mContext,
                                forcetoDownloadlist.get(i).getLabel()+mContext.getResources().getString(R.string.hava_install_faild));
                    }
                }

                String packageName = forcetoDownloadlist.get(i).getPackageName();

                try {
                    removeForceDownload(forcetoDownloadlist.get(i));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setAction("install_faild");
                intent.putExtra("packageName", packageName);
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Exits the application, opens the home screen, then kills this process. The home intent is
     * started first because nothing runs after killProcess.
     */
    protected void quit() {
        NeoApplication.exit();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NeoApplication.getInstance().startActivity(startMain);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Writes one "am force-stop" command for the package to a root shell started with su, then
     * waits on the shell process.
     */
    private void forceStopAPK(String pkgName) {
        Process sh = null;
        try {
            sh = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(sh.getOutputStream());
            String Command = "am force-stop " + pkgName + "\n";
            os.writeBytes(Command);
            os.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            sh.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes a "kill -9" command for the given pid to a root shell started with su, then waits on
     * the shell process.
     */
    private void killProcess(int pid) {
        Process sh = null;
        try {
            sh = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(sh.getOutputStream());
            String Command = "kill -9 " + pid + "\n";
            os.writeBytes(Command);
            os.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            sh.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with an installed package name. If it is this store's own package, the download
     * service is stopped, the "first_time" preference is reset to 0 and the process exits.
     * Otherwise every entry with that package name is removed from both lists, with the same toast
     * rules as installFaild. versionCode is only logged.
     */
    public void installAfter(String packageName, String versionCode) {
        Log.e("ads","packageName1--------"+packageName);
        Log.e("ads","versionCode2--------"+versionCode);
        if (packageName.equals("com.norvira.appstore")) {
            NeoApplication.getInstance().stopDownloadService();
            SPUtils.setParam(mContext, "first_time", 0L);
            NeoApplication.exit();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // From the end, so removing an entry shifts none that is still to be checked.
            for (int i = downloadInfoList.size() - 1; i >= 0; i--) {
                if (downloadInfoList.get(i).getPackageName().equals(packageName)) {
                    if (downloadInfoList.get(i).getIsByService() == 0) {
                        CommonUtils.showToastMsg(mContext,
                                downloadInfoList.get(i).getLabel()+mContext.getResources().getString(R.string.hava_install_sucess));
                    }else{
                        if (downloadInfoList.get(i).getExt5() != null
                                && downloadInfoList.get(i).getExt5().equals("yes")) {
                            CommonUtils.showToastMsg(mContext,
                                    downloadInfoList.get(i).getLabel()+mContext.getResources().getString(R.string.hava_install_sucess));
                        }
                    }

                    try {
                        removeDownload(downloadInfoList.get(i));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Walks backwards for the same reason as the loop above.
            for (int i = forcetoDownloadlist.size() - 1; i >= 0; i--) {
                if (forcetoDownloadlist.get(i).getPackageName().equals(packageName)) {
                    if (forcetoDownloadlist.get(i).getIsByService() == 0) {
                        CommonUtils.showToastMsg(mContext,
                                forcetoDownloadlist.get(i).getLabel()+mContext.getResources().getString(R.string.hava_install_sucess));
                    }else{
                        if (forcetoDownloadlist.get(i).getExt5() != null
                                && forcetoDownloadlist.get(i).getExt5().equals("yes")) {
                            CommonUtils.showToastMsg(mContext,
                                    forcetoDownloadlist.get(i).getLabel()+mContext.getResources().getString(R.string.hava_install_sucess));
                        }
                    }

                    try {
                        removeForceDownload(forcetoDownloadlist.get(i));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts the package's launcher activity only when both its context and a launcher intent are
     * found; otherwise it does nothing.
     */
    public void doStartApplicationWithPackageName(String packagename) {
        Context pkgContext = getPackageContext(mContext, packagename);
        Intent intent = getAppOpenIntentByPackageName(mContext, packagename);
        if (pkgContext != null && intent != null) {
            pkgContext.startActivity(intent);
        }
    }

    /**
     * Asks the package manager for every launcher activity and takes the first one in the given
     * package. Returns null when that package has none. FLAG_ACTIVITY_NEW_TASK is needed because
     * the intent may be started from a non-activity context.
     */
    public static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        String mainAct = null;
        PackageManager pkgMag = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> list = pkgMag.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(mainAct)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, mainAct));
        return intent;
    }

    /**
     * Returns the given context for this app's own package, otherwise a context created for the
     * other package. Returns null if that package is not installed.
     */
    public static Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            // 创建第三方应用的上下文环境
            try {
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY
                                | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }

    /**
     * Installation runs on an AsyncTask, so the calling thread is not blocked, and its result
     * comes back through the installer's listener.
     */
    public void install(String appSourceFiles){
        new ProgressBarAsyncTask(mContext,appSourceFiles).execute();
    }

    /**
     * Only doInBackground does work: it hands the file to NeoPackageInstallManager and reports a
     * failure back to the manager.
     */
    class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, String> {
        static final boolean IS_INSTALL_ADB = false;
        static final boolean IS_INSTALL_REPLACE = true;
        String fileName;
        private Context context;
        public ProgressBarAsyncTask(Context contexts,String appSourceFile) {
            this.fileName=appSourceFile;
            this.context=contexts;
        }
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {
            NeoPackageInstallManager neoPackageInstallManager=new NeoPackageInstallManager(context);
            // On success it only logs; entries are cleared when installAfter is called. On failure
            // the file name is posted to handler.
            neoPackageInstallManager.install(fileName, new NeoPackageInstallManager.InstallListener() {
                @Override
                public void installListener(boolean succeeded, String message) {
                    if(succeeded){
                        Log.e("asd","-------------Install Succeed!");
                    }else{
                        Log.e("asd","-------------Install Failed!");
                        // handler was built with the no-argument constructor, so its messages run
                        // on the looper of the thread that created this manager. installFaild,
                        // with its toasts and list changes, then runs there and not on the
                        // background thread.
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("fileName", fileName);
                        msg.setData(data);
                        msg.what = 22;
                        handler.sendMessage(msg);
                    }

                }
            });
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Receives install failures from ProgressBarAsyncTask and passes the file name to
     * installFaild.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                // Matches the what value that ProgressBarAsyncTask sets on a failed install.
                case 22:
                    Bundle data1 = msg.getData();
                    String name = data1.getString("fileName");
                    installFaild(name);
                    break;
            }

        }

    };
}
