/*
 * An abstract list adapter base whose helper builds a CircleLayout row from up to two layout
 * resources, one pinned to the left edge and one to the right.
 */
package com.norvira.groupdownload.widget.CircleLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CircleAdapter extends BaseAdapter {
    private static final String TAG = "CircleAdapter";

    public View getCircleView(Context context, int startresoures, int endresoures, ViewGroup parent) {
        // Delegates to the five-argument form with scale 0.
        return getCircleView(context,startresoures,endresoures,parent,0);
    }
    public View getCircleView(Context context, int startresoures, int endresoures, ViewGroup parent, float scale) {
        CircleLayout circleLayout = new CircleLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View startview = null, endview = null;
        // A resource id of 0 or below means no view on that side; the view stays null and addViews
        // skips it.
        if (startresoures > 0){
            startview = inflater.inflate(startresoures, parent, false);
        }
        if (endresoures > 0){
            endview = inflater.inflate(endresoures, parent, false);
        }
        circleLayout.addViews(startview, endview);
        return circleLayout;
    }
}
