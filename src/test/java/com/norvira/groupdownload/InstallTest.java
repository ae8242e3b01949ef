package com.norvira.groupdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.norvira.groupdownload.bean.AppInfo;
import com.norvira.groupdownload.ui.MainActivity;
import com.norvira.groupdownload.utils.download.DownloadManager;
import com.norvira.groupdownload.utils.download.DownloadService;
import com.norvira.groupdownload.utils.download.DownloadState;

import java.io.File;

import org.junit.Test;

public class InstallTest extends AppHarness {

    @Test
    public void aDownloadThatIsNotAnApkFailsToInstallAndIsDropped() throws Exception {
        startServer(APPS);
        launch();
        DownloadManager manager = NeoApplication.getDownloadManager();
        AppInfo broken = appInfo("15");

        manager.startDownload(broken, null);
        String saved = manager.getDownloadInfo(0).getFileSavePath();
        String failed = "App 15" + app.getString(R.string.hava_install_faild);
        waitUntil(() -> failed.equals(toast()));

        assertNull(manager.selectIsInDb(broken));
        assertEquals(0, manager.getDownloadListCount());
        assertFalse(new File(saved).exists());
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "install_faild".equals(intent.getAction())).findFirst().get();
        assertEquals("org.example.app15", sent.getStringExtra("packageName"));
        // MainActivity's and the list fragment's receivers
        assertEquals(2, shadowOf(app).getReceiversForIntent(sent).size());
    }

    @Test
    public void anInstalledPackageDropsItsDownload() throws Exception {
        startServer(APPS);
        createService();
        DownloadManager manager = NeoApplication.getDownloadManager();
        AppInfo notes = appInfo("1");
        manager.startDownload(notes, null);
        waitUntil(() -> manager.selectIsInDb(notes).getState() == DownloadState.FINISHED);
        String saved = manager.getDownloadInfo(0).getFileSavePath();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.app1")));
        waitUntil(() -> ("App 1" + app.getString(R.string.hava_install_sucess)).equals(toast()));
        assertNull(manager.selectIsInDb(notes));
        assertFalse(new File(saved).exists());

        // The store's own package replaced: the service stops.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.norvira.appstore")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void installedAppsOpenAndOlderOnesUpdate() throws Exception {
        install("org.example.notes", 3);
        install("org.example.calendar", 11);
        startServer(APPS);
        MainActivity main = launch();
        waitUntil(() -> rows(main) > 0);

        assertEquals(app.getString(R.string.open_string), text(row(main, 0), R.id.tv_screen));
        tap(row(main, 0).findViewById(R.id.tab_one));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.notes", "org.example.notes.Main"), opened.getComponent());

        assertEquals(app.getString(R.string.update_string), text(row(main, 1), R.id.tv_screen));
        tap(row(main, 1).findViewById(R.id.tab_one));
        assertEquals(app.getString(R.string.add_download_list), toast());
        assertEquals("org.example.calendar", NeoApplication.getDownloadManager().getDownloadInfo(0).getPackageName());
        assertTrue(rows(main) == 10);
    }

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }
}
