/*
 * Turns a JSON array of items into a ListData whose list holds Gson-parsed beans, choosing the
 * bean class from a numeric data type. ParseListData always sets a non-null list, which is empty
 * when the array is null or empty. getDataList parses the array element by element.
 */
package com.norvira.groupdownload.utils;

import com.google.gson.Gson;
import com.norvira.groupdownload.bean.AppInfo;
import com.norvira.groupdownload.bean.ListData;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseJsonUtils {

    /**
     * 获取Activity加载数据
     */
    public static ListData ParseListData(JSONArray jsonArray, int httpType) {
        LinkedList<Object> getList = new LinkedList<Object>();
        ListData listData = new ListData();
        if (jsonArray != null && jsonArray.length() > 0) {
            getList = getDataList(jsonArray, httpType);
            listData.setDataList(getList);
        } else {
            listData.setDataList(getList);
        }
        return listData;
    }

    private static LinkedList<Object> getDataList(JSONArray jsonArray, int dataType) {
        LinkedList<Object> getList = new LinkedList<Object>();
        if (jsonArray == null || jsonArray.length() == 0) {
        } else {
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object obj = null;
                try {
                    // both app list types parse into AppInfo
                    switch (dataType) {
                        case 20:
                        case 21:
                            obj = gson.fromJson(jsonArray.getJSONObject(i).toString(), AppInfo.class);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (obj != null) {
                    getList.add(obj);
                }
            }
        }
        return getList;
    }

}
