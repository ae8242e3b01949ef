/*
 * Checks on connectivity built on ConnectivityManager and TelephonyManager: whether any or a
 * specific network is up, which type is active, roaming state, plus opening system settings and
 * reading the telephony device id. No method keeps state; services are fetched from the given
 * Context on each call. The checks differ in what they consult: some look only at the active
 * network, checkNetType asks for the mobile and WiFi entries separately, and isNetworkAvailable
 * scans every network.
 */
package com.norvira.groupdownload.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * 检测网络状态
     */
    public static boolean checkingNetStatus(Context context) {
        boolean checking = false;
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networInfo = conManager.getActiveNetworkInfo();
        // isAvailable reports that connectivity is possible, not that a connection exists, so this
        // can be true before the network is connected.
        if (networInfo != null && networInfo.isAvailable()) {
            checking = true;
        }
        return checking;
    }


    /**
     * 打开网络设置界面
     */
    public static void openNetSet(Context context) {
        Intent intent = null;
        // Above API 10 the general settings screen opens; on older versions the wireless settings
        // screen does. NEW_TASK lets a non-Activity Context start it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 检测是否有GPRS网络
     */
    public static boolean checkGprsNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        int netType = info.getType();
        int netSubtype = info.getSubtype();

        // True only for a connected UMTS mobile network that is not roaming; any other mobile
        // subtype, such as LTE, or a WiFi network gives false.
        if (netType == ConnectivityManager.TYPE_MOBILE && netSubtype == TelephonyManager.NETWORK_TYPE_UMTS && !mTelephony.isNetworkRoaming()) {
            return info.isConnected();
        } else {
            return false;
        }
    }

    /**
     * 检测网络类型：2 移动网络，1 WiFi，0 无
     */
    public static int checkNetType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio (or without WiFi) has no NetworkInfo for that type.
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.UNKNOWN : wifiInfo.getState();

        // Mobile takes priority over WiFi: with both connected the result is 2, and CONNECTING
        // counts the same as CONNECTED.
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            return 2;
        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * check the current connection is WiFi
     */
    public static boolean checkWifiNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        int netType = info.getType();

        // A WiFi network that is still connecting gives false here, because isConnected is
        // required.
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return info.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Judge current network is available
     *
     * @param context for example: Context
     * @return true if any network is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
        } else {
            // Returns true at the first CONNECTED entry of any type; a null manager or array
            // leaves the result false.
            final NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return result;
    }


    /**
     * 判断当前网络是否为漫游状态
     *
     * @ Checking network is roaming or not
     */
    public boolean isNetworkRoaming(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
        } else {
            // test mobile network
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                // Only an active mobile network can count as roaming; for WiFi the short-circuit
                // skips the telephony roaming query.
                if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                    result = true;
                TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                result = result && mTm.isNetworkRoaming();
            }
        }
        return result;
    }

    public static String getImeiId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns whatever the telephony service reports, with no blank check or fallback, unlike
        // DeviceUtil.getDeviceId.
        return telephonyManager.getDeviceId();
    }

}
