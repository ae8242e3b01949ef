package com.norvira.groupdownload.utils.download;

import android.os.Handler;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.bean.DownloadInfo;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

/**
 * Follows one download: moves its record through the states, saves it, tells the view holder, and
 * hands a finished file to DownloadManager.install.
 */
public class DownloadCallback implements Callback.ProgressCallback<File>, Callback.Cancelable {

    private DownloadInfo downloadInfo;
    private DownloadViewHolder viewHolder;
    private DownloadManager downloadManager;
    private Cancelable cancelable;
    private boolean cancelled = false;
    private boolean stopped = false;

    public DownloadCallback(DownloadViewHolder viewHolder) {
        this.downloadInfo = viewHolder.getDownloadInfo();
        this.switchViewHolder(viewHolder);
    }

    /**
     * Gives this download a new view holder, keeping the record it started with; false once it has
     * stopped, so the caller starts it anew.
     */
    public boolean switchViewHolder(DownloadViewHolder viewHolder) {
        if (viewHolder == null) {
            return false;
        }
        synchronized (DownloadCallback.class) {
            if (cancelled || stopped) {
                return false;
            }
            this.viewHolder = viewHolder;
        }
        return true;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setCancelable(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onWaiting() {
        update(DownloadState.WAITING);
        viewHolder.onWaiting();
    }

    @Override
    public void onStarted() {
        update(DownloadState.STARTED);
        viewHolder.onStarted();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if (isDownloading) {
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
            update(DownloadState.STARTED);
            viewHolder.onLoading(total, current);
        }
    }

    @Override
    public void onSuccess(File result) {
        stopped = true;
        update(DownloadState.FINISHED);
        viewHolder.onSuccess(result);
        downloadManager.install(result.getAbsolutePath());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        stopped = true;
        update(DownloadState.ERROR);
        viewHolder.onError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        stopped = true;
        update(DownloadState.STOPPED);
        viewHolder.onCancelled(cex);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Saves the record in its new state; a change of state is message 3 to the list's start
     * handler, which rebinds the rows and closes the progress dialog.
     */
    private void update(DownloadState state) {
        boolean changed = downloadInfo.getState() != state;
        downloadInfo.setState(state);
        try {
            downloadManager.updateDownloadInfo(downloadInfo);
        } catch (DbException ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
        Handler startHandler = NeoApplication.getInstance().getStart_Handle();
        if (changed && startHandler != null) {
            startHandler.sendEmptyMessage(3);
        }
    }
}
