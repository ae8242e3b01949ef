package com.norvira.groupdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.norvira.groupdownload.receiver.BootBroadcastReceiver;
import com.norvira.groupdownload.ui.MainActivity;
import com.norvira.groupdownload.utils.download.DownloadService;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHarness {

    @Test
    public void theApplicationAsksForTheDownloadService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("download.service.action", started.getAction());
    }

    @Test
    public void guideAsksAgainForWhatWasDeniedThenOpensTheList() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        assertEquals(5, asked.length);
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // The user grants all but READ_PHONE_STATE.
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            if (asked[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                results[i] = PackageManager.PERMISSION_DENIED;
            } else {
                shadowOf(app).grantPermissions(asked[i]);
            }
        }
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        guide.onRequestPermissionsResult(2, asked, results);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(guide).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        guide.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertNull(nextActivity(guide));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), nextActivity(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideClosesWhenAPermissionIsDeniedForGood() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        results[0] = PackageManager.PERMISSION_DENIED; // with "never ask again"
        guide.onRequestPermissionsResult(2, asked, results);

        assertSame(asked, shadowOf(guide).getLastRequestedPermission().requestedPermissions);
        assertTrue(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(nextActivity(guide));
    }

    @Test
    public void bootStartsTheServiceOnlyWhenItIsNotRunning() {
        shadowOf(app).clearStartedServices();
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DownloadService.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
