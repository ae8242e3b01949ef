/*
 * Shrinks the layout to 0.9 scale while pressed and restores it on release, then reports a lift
 * inside its bounds to a listener. onSizeChanged caches the view's position in its parent and its
 * size without padding, and onTouchEvent posts the press or release animation through a Handler.
 * On ACTION_UP it converts the touch point to parent coordinates and tests it against that cached
 * rectangle before calling onTableClick.
 */
package com.norvira.groupdownload.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

/**
 * A LinearLayout that scales down to 0.9 while pressed and back to 1.0 on release, and reports
 * each release inside it as a click.
 */
public class TableClick extends LinearLayout {
    /**
     * Created on the thread that builds the view; posted animations run after the current touch
     * event has been handled.
     */
    private Handler mHandler = new Handler();

    private Animator releaseAnim;
    private Animator pressAnim;

    /**
     * Position in the parent as of the last size change, with padding excluded from mWidth and
     * mHeight; later moves without a size change are not picked up.
     */
    private float mX, mY;
    private int mWidth, mHeight;
    private onTableClickListener listener;
    public TableClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        mX = getX();
        mY = getY();
    }
    private void init(){
        this.setEnabled(true);
        // onTouchEvent bails out unless the view is both enabled and clickable, so both are
        // switched on here.
        this.setClickable(true);
        PropertyValuesHolder pressScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f);
        PropertyValuesHolder pressScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f);
        // The press animation scales both axes from 1.0 to 0.9 in 100 ms, and releaseAnim is its
        // exact reverse.
        pressAnim = ObjectAnimator.ofPropertyValuesHolder(this, pressScaleX,
                pressScaleY);
        pressAnim.setDuration(100);
        pressAnim.setInterpolator(new LinearInterpolator());
        PropertyValuesHolder releaseScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f);
        PropertyValuesHolder releaseScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f);
        releaseAnim = ObjectAnimator.ofPropertyValuesHolder(this, releaseScaleX,
                releaseScaleY);
        releaseAnim.setDuration(100);
        releaseAnim.setInterpolator(new LinearInterpolator());
    }

    public void setClickListener(onTableClickListener listener){
        this.listener=listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or non-clickable view still returns true and so consumes the gesture, but
        // plays no animation and sends no click.
        if (!isEnabled() || !isClickable()){
            return true;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ending the release animation jumps it to scale 1.0 before the press
                        // starts, so the two never run at once; a quick re-press mid-release snaps
                        // to 1.0 and then scales down to 0.9.
                        releaseAnim.end();
                        pressAnim.start();
                    }
                });
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The press animation is ended first for the same reason, so the release
                        // always starts from 0.9.
                        pressAnim.end();
                        releaseAnim.start();
                    }
                });
                // Only a finger lifted inside the view clicks; a cancelled gesture just springs back.
                if (listener != null && event.getAction() == MotionEvent.ACTION_UP
                        && innerImageView(mX + event.getX(), mY + event.getY())){
                    listener.onTableClick(this);
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }
    /**
     * Takes a point in parent coordinates, event x and y plus mX and mY, with inclusive edges:
     * with mX 100 and mWidth 200, a lift at local x 150 gives 250, inside 100 to 300, while local
     * x 250 gives 350 and no click.
     */
    protected boolean innerImageView(float x, float y){

        if (x < mX || x > (mX + mWidth)){
            return false;
        }
        if (y < mY || y > (mY + mHeight)){
            return false;
        }
        return true;
    }
    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    public interface onTableClickListener {
        public void onTableClick(View v);
    }

}
