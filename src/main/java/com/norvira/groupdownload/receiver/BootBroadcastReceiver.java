/*
 * Starts the download service through the application whenever a broadcast arrives and the service
 * is not already running.
 */
package com.norvira.groupdownload.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.utils.CommonUtils;
import com.norvira.groupdownload.utils.LogUtil;

/**
 *开机自启下载服务接收器
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.e("gx", "BootBroadcastReceiver.....");
		// Matched by full class name, so this string must follow any rename or move of the
		// service.
		if (!CommonUtils.isWorked("com.norvira.groupdownload.utils.download.DownloadService")) {
			LogUtil.e("gx", "---开机自动服务自动启动.....");
			NeoApplication.getInstance().startrDownloadService();
		} else {
			LogUtil.e("gx", "------------------服务已经启动了！！");
		}
	}
}
