/*
 * Download callback bound to a list item view that reacts only to the end of a download. It shows
 * a long toast on success or failure, using the application Context from xUtils. Waiting, start,
 * progress and cancel events do nothing.
 */
package com.norvira.groupdownload.utils.download;

import android.view.View;
import android.widget.Toast;

import com.norvira.groupdownload.R;
import com.norvira.groupdownload.bean.DownloadInfo;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.x;

public class DefaultDownloadViewHolder extends DownloadViewHolder {

    public DefaultDownloadViewHolder(View itemView, DownloadInfo downloadInfo) {
        super(itemView, downloadInfo);
        this.downloadInfo = downloadInfo ;
    }

    DownloadInfo downloadInfo ;

    @Override public void onWaiting() {

    }

    @Override public void onStarted() {

    }

    @Override public void onLoading(long total, long current) {

    }

    @Override public void onSuccess(File result) {
        // Toasts appear only when getIsByService() returns 0; any other value keeps the result
        // silent.
        if (downloadInfo.getIsByService() == 0){
            Toast.makeText(x.app() , x.app().getResources().getString(R.string.have_download_string) , Toast.LENGTH_LONG).show();
        }
    }

    @Override public void onError(Throwable ex, boolean isOnCallback) {
        if (downloadInfo.getIsByService() == 0){
            Toast.makeText(x.app() , x.app().getResources().getString(R.string.download_fail) , Toast.LENGTH_LONG).show();
        }
    }

    @Override public void onCancelled(Callback.CancelledException cex) {

    }
}
