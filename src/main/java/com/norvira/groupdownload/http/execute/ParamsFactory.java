/*
 * Creates the parameter object for a request. It comes preloaded with the device language under
 * "lg_lang" and the "ro.cust.qos.version" system property under "qosversion".
 */
package com.norvira.groupdownload.http.execute;

import android.content.res.Resources;
import android.util.Log;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.http.executetype.AsyncParams;
import com.norvira.groupdownload.http.executetype.XUtilsParams;
import com.norvira.groupdownload.utils.DeviceUtil;

public class ParamsFactory {

    public ParamsFactory() {
    }

    public ParamsBase getParams() {
        ParamsBase params = null;
        // Switches on the same constant as ExexuteFactory, so it always builds AsyncParams; keep
        // the two in step, since XUtilsExecute casts whatever it receives to the xUtils
        // RequestParams.
        switch (HttpExecuteAbstract.EXECUTE_TYPE_ASYNC_HTTP) {
            case HttpExecuteAbstract.EXECUTE_TYPE_ASYNC_HTTP:
                params = new AsyncParams();
                params.put("lg_lang", getLanguage());//设置语言参数
                params.put("qosversion", DeviceUtil.getAndroidOsSystemProperties("ro.cust.qos.version"));
                break;

            case HttpExecuteAbstract.EXECUTE_TYPE_XUTILS:
                params = new XUtilsParams();
                params.put("lg_lang", getLanguage());//设置语言参数
                params.put("qosversion", DeviceUtil.getAndroidOsSystemProperties("ro.cust.qos.version"));
                break;

        }
        return params;
    }

    /**
     * 语言设置
     * */
    private String getLanguage() {
        // Resources come from the application object rather than a passed Context; the language
        // and the QoS property are both logged at error level.
        Resources resources = NeoApplication.getApplication().getResources();
        String language = DeviceUtil.getLonguageParamsValue(resources);
        Log.e("sadsda","language----------"+language);
        Log.e("sadsda","QOS----------"+DeviceUtil.getAndroidOsSystemProperties("ro.cust.qos.version"));
        return language;
    }
}
