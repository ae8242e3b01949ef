/*
 * Picks a list adapter by looking at the first element of the list: only an AppInfo there yields a
 * NewCategoryAppListCircleAdapter over the whole list.
 */
package com.norvira.groupdownload.utils;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norvira.groupdownload.adapter.NewCategoryAppListCircleAdapter;
import com.norvira.groupdownload.bean.AppInfo;

import java.util.LinkedList;

public class AdapterUtils {

    public static BaseAdapter getAdapter(Activity context , LinkedList<Object> showList ,
                                         ListView mListview){
        BaseAdapter adpater = null ;
        // A null or empty list, or a first element of any other type, leaves the result null, so
        // callers must check it before use.
        if (showList != null && showList.size() > 0){
            Object object = showList.get(0);
            if (object instanceof AppInfo){
                adpater = new NewCategoryAppListCircleAdapter(showList,  context,mListview);
            }
        }
        return adpater ;
    }
}
