/*
 * A Robolectric base for tests that drive the app through its own entry points. It can start a
 * local HTTP server, either the stub server or one fixed reply, and point both request executors
 * at it. It can create DownloadService and walk from GuideActivity's permission grant to
 * MainActivity. Helpers read list rows, tap views and poll until a condition holds, and teardown
 * clears the statics that would otherwise carry over between tests.
 */
package com.norvira.groupdownload;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvira.groupdownload.bean.AppInfo;
import com.norvira.groupdownload.http.execute.HttpRequestExecute;
import com.norvira.groupdownload.http.otherexecute.OtherHttpRequestExecute;
import com.norvira.groupdownload.ui.MainActivity;
import com.norvira.groupdownload.utils.download.DownloadManager;
import com.norvira.groupdownload.utils.download.DownloadService;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import stubserver.StubServer;

/**
 * Runs the app as Android would under Robolectric, against the stub server of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * Relative to the working directory of the test run.
     */
    protected static final Path APPS = Path.of("stubs/apps.txt");

    protected Application app;
    protected HttpServer server;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Android ends the process between runs; these statics outlive a Robolectric test. */
    @After
    public void endProcess() throws Exception {
        // Stopping with delay 0 closes the port at once.
        if (server != null) {
            server.stop(0);
        }
        // The manager's database is closed before its static is cleared, so the next test opens
        // its own database rather than reusing one tied to a gone Application.
        DownloadManager manager = NeoApplication.getDownloadManager();
        if (manager != null) {
            ((DbManager) field(DownloadManager.class, "db").get(manager)).close();
        }
        NeoApplication.setDownloadManager(null);
        // Clearing the static instance makes the next DownloadManager.getInstance build a new
        // manager.
        field(DownloadManager.class, "instance").set(null, null);
        // Clearing these leaves none of this test's Application in static fields for the next
        // test.
        field(NeoApplication.class, "mContext").set(null, null);
        field(x.Ext.class, "app").set(null, null);
    }

    /**
     * Reads private fields by reflection, because these members have no public accessors.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected void startServer(Path apps) throws Exception {
        // Port 0 lets the system choose a free port, and the real one is read back below.
        server = StubServer.start(0, apps);
        // Both base URLs are static fields, so each executor is pointed at the local server before
        // any request is made.
        HttpRequestExecute.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        OtherHttpRequestExecute.baseUrl = HttpRequestExecute.baseUrl;
    }

    /** The service that NeoApplication asked for, created as Android would. */
    protected DownloadService createService() {
        // Only onCreate runs, which publishes the manager and registers the install receiver.
        // onStartCommand is not called, so no timer is scheduled.
        return Robolectric.buildService(DownloadService.class).create().get();
    }

    /** GuideActivity asks for its permissions, the user grants them, and MainActivity shows. */
    protected MainActivity launch() {
        createService();
        // setup takes the activity through create, start and resume, which is where it asks for
        // permissions.
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        String[] asked = shadowOf(guide.get()).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Request code 2 with an array of zeros, where 0 is PERMISSION_GRANTED, reports every
        // permission as granted.
        guide.get().onRequestPermissionsResult(2, asked, new int[asked.length]);
        // Lets messages the activity posted with a delay of up to 100 ms run, including the one
        // that starts the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Builds MainActivity from the intent GuideActivity started, so it gets the same extras.
        return Robolectric.buildActivity(MainActivity.class, nextActivity(guide.get())).setup().get();
    }

    /** The next activity started, past the permission requests. */
    protected static Intent nextActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric records permission requests as started activities, so they are skipped. The
        // result is null when nothing else was started.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives the condition 15 seconds before the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs main-looper messages that background threads posted, then sleeps so the HTTP
            // threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** An app of the stub server's data, whose APK it serves under this id. */
    protected AppInfo appInfo(String id) {
        AppInfo appInfo = new AppInfo();
        appInfo.setId(id);
        appInfo.setName("App " + id);
        appInfo.setSourceurl("org.example.app" + id);
        appInfo.setVersionCode("1");
        // The stub server serves the file under /apk/, so id "7" gives /apk/7.apk.
        appInfo.setAppdownurl("http://127.0.0.1:" + server.getAddress().getPort() + "/apk/" + id + ".apk");
        return appInfo;
    }

    protected static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.lv_refresh_list);
    }

    protected static int rows(MainActivity main) {
        ListAdapter adapter = list(main).getAdapter();
        // A list with no adapter yet counts as 0 rows.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** A row as the list binds it. */
    protected static View row(MainActivity main, int position) {
        ListView list = list(main);
        // A null convertView makes the adapter inflate a new row, so the row reflects the current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A server that answers every request with this body. */
    protected void startServer(String body) throws Exception {
        // Port 0 lets the system pick a free port. Backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, so a body with "é"
            // counts that character as 2.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        HttpRequestExecute.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        OtherHttpRequestExecute.baseUrl = HttpRequestExecute.baseUrl;
    }

    /** A finger pressing and lifting on a view, the way a row's button is tapped. */
    protected static void tap(View view) {
        // Down and up at the same point, (0, 0), with no time between them, so the view reads a
        // tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    protected static String toast() {
        // Returns null if no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
