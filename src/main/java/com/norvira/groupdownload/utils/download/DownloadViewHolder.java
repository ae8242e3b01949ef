/*
 * The receiving end of DownloadCallback. A subclass implements one method per stage of a transfer,
 * and this base class keeps the optional row view and the record it was built for.
 */
package com.norvira.groupdownload.utils.download;

import android.view.View;

import com.norvira.groupdownload.bean.DownloadInfo;

import java.io.File;

import org.xutils.common.Callback;

/**
 * What DownloadCallback tells about one download: a view, if any, and its record.
 */
public abstract class DownloadViewHolder {

    /**
     * May be null when a download is followed without a view.
     */
    protected View itemView;
    protected DownloadInfo downloadInfo;

    public DownloadViewHolder(View itemView, DownloadInfo downloadInfo) {
        this.itemView = itemView;
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Only the holder's own copy is replaced. DownloadCallback keeps the record it took at
     * construction and goes on saving that one, even after switchViewHolder.
     */
    public void update(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current);

    public abstract void onSuccess(File result);

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);
}
