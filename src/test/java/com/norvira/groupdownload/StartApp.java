package com.norvira.groupdownload;

import android.view.View;

import com.norvira.groupdownload.ui.MainActivity;

import org.junit.Test;

/**
 * README's start: the app under Robolectric with the stub server; prints what the list shows.
 */
public class StartApp extends AppHarness {

    @Test
    public void printsTheAppList() throws Exception {
        startServer(APPS);
        MainActivity main = launch();
        waitUntil(() -> rows(main) > 0);
        for (int i = 0; i < rows(main); i++) {
            View row = row(main, i);
            System.out.println(text(row, R.id.tv_app_name) + " | " + text(row, R.id.tv_app_size) + " | "
                    + text(row, R.id.tv_app_des) + " | [" + text(row, R.id.tv_screen) + "]");
        }
    }
}
