package com.norvira.groupdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvira.groupdownload.bean.AppInfo;
import com.norvira.groupdownload.bean.DownloadInfo;
import com.norvira.groupdownload.constant.ConstantsCommon;
import com.norvira.groupdownload.ui.MainActivity;
import com.norvira.groupdownload.utils.download.DownloadManager;
import com.norvira.groupdownload.utils.download.DownloadState;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DownloadTest extends AppHarness {

    @Test
    public void tappingDownloadFetchesTheApkOnce() throws Exception {
        startServer(APPS);
        MainActivity main = launch();
        waitUntil(() -> rows(main) > 0);

        tap(row(main, 0).findViewById(R.id.tab_one));
        assertEquals(app.getString(R.string.add_download_list), toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(row(main, 0).findViewById(R.id.tab_one));
        assertEquals(app.getString(R.string.have_add_download_list), toast());

        String finished = app.getString(R.string.update_on);
        waitUntil(() -> finished.equals(text(row(main, 0), R.id.tv_screen)));
        assertFalse(row(main, 0).findViewById(R.id.tab_one).isClickable());
        assertEquals(app.getString(R.string.have_download_string), toast());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        DownloadManager manager = NeoApplication.getDownloadManager();
        assertEquals(1, manager.getDownloadListCount());
        assertEquals(DownloadState.FINISHED, manager.getDownloadInfo(0).getState());
        String saved = manager.getDownloadInfo(0).getFileSavePath();
        assertTrue(saved.startsWith(ConstantsCommon.getSaveAppPath()));
        assertTrue(new File(saved).isFile());
    }

    @Test
    public void aDownloadThatFailsSaysSo() throws Exception {
        startServer(APPS);
        createService();
        AppInfo missing = appInfo("404");

        NeoApplication.getDownloadManager().startDownload(missing, null);
        DownloadInfo info = NeoApplication.getDownloadManager().selectIsInDb(missing);
        waitUntil(() -> app.getString(R.string.download_fail).equals(toast()));
        assertEquals(DownloadState.ERROR, NeoApplication.getDownloadManager().selectIsInDb(missing).getState());
        assertEquals(info, NeoApplication.getDownloadManager().getDownloadInfo(0));
    }

    @Test
    public void aServiceDownloadStartedAgainIsListedOnce() throws Exception {
        startServer(APPS);
        createService();
        DownloadManager manager = NeoApplication.getDownloadManager();
        AppInfo forced = appInfo("404");
        forced.setIsByService(1);

        manager.startDownload(forced, null);
        waitUntil(() -> manager.selectIsInDb(forced).getState() == DownloadState.ERROR);
        manager.startDownload(forced, null);
        assertEquals(1, manager.getForceDowloadCount());
        assertEquals(0, manager.getDownloadListCount());
    }

    @Test
    public void recordsAreReadBackAndThoseWithoutTheirFileDropped() throws Exception {
        startServer(APPS);
        createService();
        DownloadManager manager = NeoApplication.getDownloadManager();
        manager.startDownload(appInfo("1"), null);
        waitUntil(() -> manager.getDownloadInfo(0).getState() == DownloadState.FINISHED);
        manager.startDownload(appInfo("2"), null);
        waitUntil(() -> manager.getDownloadInfo(0).getState() == DownloadState.FINISHED);
        assertTrue(new File(manager.getDownloadInfo(0).getFileSavePath()).delete());

        // A new manager, as after a restart.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DownloadManager restarted = DownloadManager.getInstance(app);
        assertEquals(1, restarted.getDownloadListCount());
        assertEquals("1", restarted.getDownloadInfo(0).getAppId());
        restarted.removeDownload(0);
    }

    @Test
    public void stopRemoveAndDeleteSelectedActOnTheRecords() throws Exception {
        startServer(APPS);
        createService();
        DownloadManager manager = NeoApplication.getDownloadManager();
        AppInfo[] apps = {appInfo("1"), appInfo("2"), appInfo("3")};
        for (AppInfo appInfo : apps) {
            manager.startDownload(appInfo, null);
            Thread.sleep(2); // each save path is named by its millisecond
        }
        manager.stopAllDownload();
        waitUntil(() -> manager.getDownloadInfo(0).getState() == DownloadState.STOPPED);

        manager.removeDownload(manager.selectIsInDb(apps[2]));
        assertEquals(2, manager.getDownloadListCount());
        assertEquals(null, manager.selectIsInDb(apps[2]));

        manager.setInfoYesDelete();
        assertEquals(2, manager.getSelectNums());
        manager.setInfoNoDelete();
        manager.getDownloadInfo(0).setDelete(true);
        manager.deleteSelectDownload();
        assertEquals(1, manager.getDownloadListCount());
        assertEquals(null, manager.selectIsInDb(apps[1]));
    }
}
