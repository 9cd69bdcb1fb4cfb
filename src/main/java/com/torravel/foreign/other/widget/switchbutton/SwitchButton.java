/*
 * Draws a fixed-size on/off switch: a grey rounded outline, a theme-colored fill from the left
 * edge up to a round white thumb, and the thumb itself centered at thumbX. Touches drag the thumb;
 * on release a quick tap flips the state, otherwise the thumb's position picks it, and setChecked
 * then snaps thumbX to one end. The listener hears only changes made by touch, routed by targetId,
 * while setChecked called from code notifies nobody.
 */
package com.torravel.foreign.other.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torravel.foreign.base.util.DensityUtils;

public class SwitchButton extends View implements View.OnTouchListener{
    private boolean checked = false;
    private float inset;
    private float width;
    private float height;
    private RectF trackRect;
    /**
     * Horizontal center of the thumb in view pixels; outside a drag it rests at minThumbX when
     * unchecked and maxThumbX when checked.
     */
    private float thumbX;
    private float centerY;
    private Paint paint;
    private float cornerRadius; //圆角的弧度
    private OnChangeListener changeListener;

    /**
     * Thumb center limits that keep the circle inside the track; at one pixel per dp the radius is
     * 12.5 - 1 = 11.5, so they come to 1 + 11.5 = 12.5 and 50 - 1 - 11.5 = 37.5.
     */
    private float minThumbX,maxThumbX;
    private long pressTime;

    /**
     * Only values above zero route notifications to onTargetChanged; the default -1 and zero go to
     * onChanged.
     */
    private int targetId = -1;//目标物Id
    /**
     * Stays 0, a fully transparent color, until setThemeColor is called, so the fill is invisible
     * before then.
     */
    private int themeColor;


    private boolean touchDisable;

    public SwitchButton(Context context){
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs){
        super(context, attrs);
        // Dimensions must exist before setChecked, which reads minThumbX and maxThumbX; the view
        // then starts checked without notifying anyone.
        initViews();
        this.setOnTouchListener(this);
        setChecked(true);
    }

    private void toggle(){
        // The listener is told the new value before the field changes, so getCheckStatus called
        // inside the callback still returns the old state.
        notifyChange(!checked);
        setChecked(!checked);
    }

    private void initViews(){
        inset = DensityUtils.dpToPx(1);
        width = DensityUtils.dpToPx(50);
        height = DensityUtils.dpToPx(25);
        trackRect = new RectF(inset,inset,width - inset, height - inset);
        cornerRadius = height/2f - inset;
        minThumbX = inset+cornerRadius;
        maxThumbX = width - inset - cornerRadius;
        centerY = height/2f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dpToPx(2));

    }


    private void notifyChange(boolean checked) {
        if(changeListener != null){
            if(targetId > 0){
                changeListener.onTargetChanged(targetId,checked);
            }else {
                changeListener.onChanged(checked);
            }
        }
    }

    public OnChangeListener getChangeListener() {
        return changeListener;
    }

    public Boolean getCheckStatus(){
        return checked;
    }

    public boolean getTouchDiable(){
        return touchDisable;
    }

    public interface OnChangeListener{
       void onChanged(boolean checked);
       void onTargetChanged(int targetId,boolean checked);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(trackRect,cornerRadius,cornerRadius,paint);
        // The fill is skipped at the leftmost position; otherwise its right edge is thumbX +
        // cornerRadius - inset, for example 37.5 + 11.5 - 1 = 48 when fully checked.
        if(thumbX > minThumbX) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(themeColor);
            RectF rectF = new RectF(inset,inset,thumbX - inset + cornerRadius,height-inset);
            canvas.drawRoundRect(rectF,cornerRadius,cornerRadius,paint);
        }
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(thumbX, centerY, cornerRadius, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(thumbX, centerY, cornerRadius - inset, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        setMeasuredDimension((int)width,(int)height);
    }

    @Override
    public boolean onTouch(View view,MotionEvent event){
        // Returning false leaves the gesture unconsumed, so no MOVE or UP follows and touch cannot
        // change the state.
        if(touchDisable){
            return false;
        }
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                thumbX = event.getX();
                pressTime = System.currentTimeMillis();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = event.getX();
                if(thumbX < minThumbX){
                    thumbX = minThumbX;
                    invalidate();
                    return true;
                } else if(thumbX > maxThumbX) {
                    thumbX = maxThumbX;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A press shorter than 100 ms counts as a tap and flips the state wherever the
                // finger is.
                if(System.currentTimeMillis() - pressTime < 100){
                    toggle();
                }else {
                    // Otherwise the side of the midpoint decides: with a 50 px width a release at
                    // 20 unchecks and one at 30 checks, and the listener fires only if the state
                    // really changes.
                    if(thumbX < width/2f){
                        if(checked){
                            notifyChange(false);
                        }
                        setChecked(false);
                    }else{
                        if(!checked){
                            notifyChange(true);
                        }
                        setChecked(true);
                    }
                }
                // falls through to redraw
            default:
                invalidate();
                break;
        }
        return true;
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setChecked(boolean checked){
        if(!checked){
            thumbX = minThumbX;
        }else {
            thumbX = maxThumbX;
        }
        this.checked = checked;
        invalidate();
    }

    public void setTargetId(int targetId){
        this.targetId = targetId;
    }

    public void setThemeColor(int themeColor){
        this.themeColor = themeColor;
        invalidate();
    }

    public void setTouchDisable(boolean touchAble){
        this.touchDisable = touchAble;
    }
}
