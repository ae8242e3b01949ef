package com.norvira.groupdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norvira.groupdownload.http.execute.HttpRequestExecute;
import com.norvira.groupdownload.ui.MainActivity;
import com.norvira.groupdownload.utils.NetworkUtils;

import java.net.ServerSocket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AppListTest extends AppHarness {

    @Test
    public void pageOneShowsEachAppWithItsButton() throws Exception {
        startServer(APPS);
        MainActivity main = launch();
        waitUntil(() -> rows(main) > 0);

        assertEquals(10, rows(main));
        View first = row(main, 0);
        assertEquals("Notes", text(first, R.id.tv_app_name));
        assertEquals("2.1MB", text(first, R.id.tv_app_size));
        assertEquals("Write and keep short notes", text(first, R.id.tv_app_des));
        assertEquals(app.getString(R.string.detialed_download_string), text(first, R.id.tv_screen));
        assertEquals(View.GONE, main.findViewById(R.id.ll_loginInformation).getVisibility());
    }

    @Test
    public void pullingUpAppendsTheNextPageAndPullingDownStartsAgain() throws Exception {
        startServer(APPS);
        MainActivity main = launch();
        waitUntil(() -> rows(main) > 0);

        // A next page that fails is asked for again by the next pull.
        String served = HttpRequestExecute.baseUrl;
        try (ServerSocket closed = new ServerSocket(0)) {
            HttpRequestExecute.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        pull(main, -200);
        waitUntil(() -> app.getString(R.string.connect_server_fail).equals(infor(main)));
        HttpRequestExecute.baseUrl = served;

        pull(main, -200);
        waitUntil(() -> rows(main) == 15);
        assertEquals("Recorder", text(row(main, 10), R.id.tv_app_name));

        pull(main, -200);
        assertEquals(app.getString(R.string.already_last_page), toast());
        assertEquals(15, rows(main));

        pull(main, 200);
        waitUntil(() -> rows(main) == 10);
        assertEquals("Notes", text(row(main, 0), R.id.tv_app_name));
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        Path empty = Files.createTempFile("apps", ".txt");
        startServer(empty);
        MainActivity main = launch();
        waitUntil(() -> text(main.getWindow().getDecorView(), R.id.tv_infor).equals(app.getString(R.string.no_data)));

        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_loginInformation).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_reloadBtn).getVisibility());
    }

    @Test
    public void failuresShowTheirMessageAndReloadAsksAgain() throws Exception {
        // No server: the failure view and a toast say connect_server_fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            HttpRequestExecute.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        MainActivity main = launch();
        String connectFail = app.getString(R.string.connect_server_fail);
        waitUntil(() -> connectFail.equals(infor(main)));
        assertEquals(connectFail, toast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_reloadBtn).getVisibility());

        // The reload button asks for page 1 again.
        startServer(APPS);
        main.findViewById(R.id.iv_reloadBtn).performClick();
        waitUntil(() -> rows(main) == 10);
    }

    @Test
    public void repliesThatAreNotAListShowWhyInTheFailureView() throws Exception {
        startServer("<html>not json</html>");
        MainActivity main = launch();
        waitUntil(() -> app.getString(R.string.data_exception).equals(infor(main)));

        server.stop(0);
        startServer("{\"status\":0,\"msg\":\"device not registered\"}");
        main.findViewById(R.id.iv_reloadBtn).performClick();
        waitUntil(() -> "device not registered".equals(infor(main)));
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        startServer(APPS);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = launch();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.net_exception), infor(main));
        assertEquals(app.getString(R.string.net_exception), toast());
        assertEquals(0, rows(main));
    }

    @Test
    public void aWifiOnlyDeviceHasANetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NetworkUtils.checkNetType(app));
    }

    private static String infor(MainActivity main) {
        return text(main.getWindow().getDecorView(), R.id.tv_infor);
    }

    /** A finger dragging the list by dy pixels, scrolled first to the edge it pulls from. */
    private static void pull(MainActivity main, int dy) {
        ListView list = list(main);
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        float from = dy < 0 ? 300 : 50;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, from + dy / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, from + dy, 0));
        assertTrue(list.getCount() > 0);
    }
}
