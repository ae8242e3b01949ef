/*
 * A RelativeLayout that holds an optional start view at the left edge and an optional end view at
 * the right, both vertically centred, and shifts them sideways while drawing according to where
 * the layout sits on screen. dispatchDraw takes the layout's vertical centre on screen, turns it
 * into a distance with calculatetrans, and draws the start child moved by screenheight / 2 - trans
 * and the end child by trans - getWidth() / 2. Only the context-only constructor reads the display
 * height; the other two leave screenheight and showCircleHeight at 0.
 */
package com.norvira.groupdownload.widget.CircleLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class CircleLayout extends RelativeLayout{
    /**
     * Height of the default display in pixels, read once in the context-only constructor.
     */
    private int screenheight=0;

    private View startView;
    private View endView;

    /**
     * Radius used by calculatetrans; set equal to the screen height.
     */
    private int showCircleHeight =0;

    public CircleLayout(Context context) {
        super(context);
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenheight=mWindowManager.getDefaultDisplay().getHeight();
        showCircleHeight=screenheight;
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 将两个view加gelayout中
     * @param startView
     * @param endview
     */
    public void addViews(View startView, View endview) {
        if (startView != null) {
            this.startView = startView;
            this.addView(startView);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) startView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            startView.setLayoutParams(layoutParams);
        }
        if (endview != null) {
            endView=endview;
            this.addView(endview);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) endview.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            endview.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Matrix matrix;
        // The untranslated state is saved so the end branch can restore it before applying its own
        // shift.
        canvas.save();
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int y = location[1];
        // The layout's centre on screen: its top in screen coordinates plus half its height.
        float trans = calculatetrans(getHeight()/2+y);
        if (startView != null) {//左边
            matrix=canvas.getMatrix();
            matrix.preTranslate(-2/getWidth(), -2 /getHeight());
            // setTranslate replaces the whole matrix with a pure translation, so the start child
            // moves only along x, by screenheight / 2 - trans.
            matrix.setTranslate(screenheight / 2-trans, 0);
            canvas.concat(matrix);
            this.drawChild(canvas, startView, this.getDrawingTime());
        }
        if (endView != null) {//右边
            // Restoring drops the start child's shift so the end child's translation starts from
            // the saved canvas.
            canvas.restore();
            canvas.save();
            matrix=canvas.getMatrix();
            matrix.preTranslate(-2/getWidth(), -2 /getHeight());
            matrix.setTranslate(trans-getWidth()/2, 0);
            canvas.concat(matrix);
            this.drawChild(canvas,endView, this.getDrawingTime());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * With screenheight and showCircleHeight 1920, a centre at 960 gives top1 0 and |960 - 1920| =
     * 960, so the start child moves by 0; a centre at 1920 gives top1 960 and |960 - sqrt(1920² -
     * 960²)| ≈ |960 - 1662.8| = 702.8, so it moves by about 257.2.
     */
    private float calculatetrans(int top) {
        float top1=Math.abs(screenheight / 2.0F-top);
        return Math.abs(screenheight / 2.0F - (float) Math.sqrt(((float) showCircleHeight*showCircleHeight-top1*top1 )) );
    }

}
