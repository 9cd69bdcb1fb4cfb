/*
 * A text view that, after drawing its normal content, draws a thin anti-aliased line over it from
 * the top-right corner to the bottom-left corner, 2dp below the top edge and 3dp above the bottom
 * edge, in a color read from resources once when the view is built.
 */
package com.torravel.foreign.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;


import com.dravanex.welmenix.R;

/**
 * Description: 添加一条线
 **/
@SuppressLint("AppCompatCustomView")
public class LineTextview extends TextView {
    private Context context;
    private Paint linePaint;
    private int lineColor; // 线的颜色

    public LineTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, which is cast to 5.
        return (int) (dipValue * scale + 0.5f);
    }

    private void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineColor = getResources().getColor(R.color.text_enable);
        linePaint.setColor(lineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so that the line is painted on top of it.
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        //第一个参数==起始点x坐标；
        // 第二个参数==起始点y坐标；
        // 第三个参数==终点x坐标；
        // 第四个参数==终点y坐标；
        //第五个参数==画笔（颜色通过画笔设置）；
        canvas.drawLine(width, dp2px(context,2), 0, height - dp2px(context,3), linePaint);
    }

}
