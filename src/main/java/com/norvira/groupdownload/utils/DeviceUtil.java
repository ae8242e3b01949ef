/*
 * Gathers device facts: an identifier from the telephony service with a fallback to a system
 * property, plus reading and overriding the configured language. TelephonyManager and WifiManager
 * are looked up from the first Context passed and cached in static fields for later calls. System
 * properties are read through reflection on android.os.SystemProperties.
 */
package com.norvira.groupdownload.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceUtil {
    private static final String LOGTAG = DeviceUtil.class.getSimpleName();
    static Method systemProperties_get = null;
    private static TelephonyManager telMgr;
    private static WifiManager wifiMgr;

    public DeviceUtil() {
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        // Must run before the telMgr check, since the managers start null and are filled lazily
        // here.
        initManager(context);
        if (telMgr != null) {
            deviceId = telMgr.getDeviceId();
            if (isValid(deviceId)) {
                return deviceId;
            }
        }
        // Falls back to the "gsm.serial" property when telephony gives nothing usable; a blank
        // result from both sources ends in null.
        deviceId = getSN();
        if (isValid(deviceId)) {
            return deviceId;
        }
        return null;
    }

    private static void initManager(Context context) {
        // Each manager is fetched only while its field is null, so the first Context supplied
        // decides the cached instances.
        if (wifiMgr == null) {
            Object service = context.getSystemService(Context.WIFI_SERVICE);
            if (service != null) {
                wifiMgr = (WifiManager) service;
            }
        }
        if (telMgr == null) {
            Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (service != null) {
                telMgr = (TelephonyManager)service;
            }
        }
    }

    // Returns true when the value is non-empty, i.e. usable as an id
    private static boolean isValid(String value) {
        boolean isValid = false;
        // trim() makes whitespace-only values such as "  " count as invalid too.
        if ((value != null) && (!value.trim().equals(""))) {
            isValid = true;
        }
        return isValid;
    }

    private static String getSN() {
        return getAndroidOsSystemProperties("gsm.serial");
    }

    /**
     * Reads a system property via android.os.SystemProperties
     *
     * @param Key property name
     * @return the value, "" if unset, null on failure
     */
    public static String getAndroidOsSystemProperties(String Key) {
        String ret;
        try {
            // SystemProperties is a hidden platform class, so it is reached by name through
            // reflection; the method is looked up again on every call.
            systemProperties_get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            ret = (String) systemProperties_get.invoke(null, Key);
            if (ret == null) {
                ret = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }


    /**
     * 设置设备语言
     */
    public static void setDeviceLanguage(Context ctx, Locale locale) {
        Resources resources = ctx.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics(); //获取屏幕信息
        Configuration config = resources.getConfiguration(); //获得设置对象
        config.locale = locale;//设置语言环境
        // Applies the changed configuration to this Resources object, so strings resolved
        // afterwards use the new locale.
        resources.updateConfiguration(config, dm);
    }

    public static String getLonguageParamsValue(Resources resources){
        String language = getLonguage(resources);
        // Maps the system code "zh" to "cn"; every other code, including "en", comes back
        // unchanged, e.g. "fr" stays "fr".
        if (language.equals("zh")){
            language = "cn" ;
        }else  if (language.equals("en")){
            language = "en" ;
        }
        return language ;
    }

    /**
     * 获取当前系统使用的语言
     */
    private static String getLonguage(Resources resources) {
        Configuration conf = resources.getConfiguration(); // 获取配置信息
        Locale locale = conf.locale;//获取locale
        String language = locale.getLanguage();//取语言简称
        return language;
    }

}
