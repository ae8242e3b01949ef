/*
 * Fullscreen start screen that asks at runtime for any entries of PERMISSIONS not yet granted,
 * then, after a short delay, opens MainActivity and closes itself. onCreate registers the screen
 * and runs askMultiplePermission, which either requests the missing permissions or goes straight
 * to the main screen. onRequestPermissionsResult merges the answers into a map and chooses one of
 * three outcomes: continue, ask again, or close. The list of missing permissions is a field
 * because the result callback reads it after the request returns.
 */
package com.norvira.groupdownload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.norvira.groupdownload.ui.MainActivity;
import com.norvira.groupdownload.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_main)
public class GuideActivity extends Activity {

    /**
     * Delay in milliseconds between deciding to continue and starting MainActivity.
     */
    private static final int LOAD_DISPLAY_TIME = 100;
    /**
     * Passed with the request and matched in onRequestPermissionsResult to recognise this screen's
     * own answer.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_SYNC_SETTINGS,
            Manifest.permission.READ_SYNC_STATS,

    };

    private List<String> needPermission;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A launch flagged as brought-to-front means an existing task was only moved forward, so
        // this screen closes without registering or asking for anything.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            initData();
            askMultiplePermission();
        }
    }
    private void initData() {
        NeoApplication.addActivity(this);
    }
    //多个权限
    public void askMultiplePermission() {
        // Rebuilt on each call, so a request repeated after a denial names only the permissions
        // that are still missing.
        needPermission = new ArrayList<String>();
        for (String str : PERMISSIONS) {
            if (!checkIsAskPermission(this, str)) {
                //尚未获得该权限
                needPermission.add(str);
            }
        }
        LogUtil.e("gx", "size--  " + needPermission.size());
        if (needPermission.size() > 0) {
            // The request is asynchronous; the outcome arrives in onRequestPermissionsResult with
            // the same request code.
            ActivityCompat.requestPermissions(this, needPermission.toArray(new String[needPermission.size()]), REQUEST_CODE_PERMISSION);
        } else {
            goHomeActivity();
        }
    }

    //判断是否已经获得该权限
    public boolean checkIsAskPermission(Context context, String permission) {
        int hasPermission = ContextCompat.checkSelfPermission(context, permission);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only if every name in list maps to PERMISSION_GRANTED, and stops at the first
     * one that does not; an empty list returns true.
     */
    public boolean checkIsAskPermissionState(Map<String, Integer> maps, String[] list) {

        boolean allGranted = true;

        for (int i = 0; i < list.length; i++) {
            LogUtil.e("gx", "i--  " + i + "  maps.get:  " + maps.get(list[i]));
            if (maps.get(list[i]) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    //请求权限回调的重写
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                Map<String, Integer> permissionMap = new HashMap<String, Integer>();
                LogUtil.e("gx", "length--  " + permissions.length);
                // Each permission that was asked for starts out as granted; the loop below
                // overwrites these entries with the real results.
                for (String str : needPermission) {
                    LogUtil.e("gx", "name--  " + str);
                    permissionMap.put(str, PackageManager.PERMISSION_GRANTED);
                }
                // A permission denied with "never ask again" would be denied at once on every
                // request, so this screen closes instead of asking in an endless loop.
                boolean canAskAgain = true;
                //负责存储数据
                for (int i = 0; i < permissions.length; i++) {
                    // permissions and grantResults run in parallel, so index i of one belongs to
                    // index i of the other.
                    permissionMap.put(permissions[i], grantResults[i]);
                    // A single denied permission that shows no rationale is enough to switch from
                    // asking again to closing.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        canAskAgain = false;
                    }
                }
                //判断所需要的权限是否全部受允许
                if (checkIsAskPermissionState(permissionMap, permissions)) {
                    goHomeActivity();
                } else if (canAskAgain) {
                    //询问权限
                    askMultiplePermission();
                } else {
                    finish();
                }

                break;
        }
    }

    private void goHomeActivity() {
        // The Handler is created on the main thread, so startMainActivity runs there once
        // LOAD_DISPLAY_TIME (100 ms) has passed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startMainActivity();
            }
        }, LOAD_DISPLAY_TIME);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key press, including Back, so this screen cannot be left
        // by key while it waits.
        return true;
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing after the start removes this screen from the back stack, so Back from
        // MainActivity does not return here.
        finish();
    }
}
