/*
 * Shows an image with rounded corners. It draws the normal view into an off-screen bitmap, cuts
 * the corners out of that bitmap and draws the bitmap onto the real canvas. Corner radii come from
 * layout attributes or default to 20 dp. A corner cut is a path covering the area between a view
 * corner and a quarter ellipse, painted with a DST_OUT paint that clears the bitmap's pixels under
 * it. Order in draw matters: the content must already be in the bitmap before the corners are cut.
 */
package com.torravel.foreign.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torravel.foreign.R;

public class OtherRoundAngleImageView extends AppCompatImageView {

    private int radiusX = 20;//圆角的半径
    private int radiusY = 20;//圆角的半径

    private Paint cornerPaint;//四个圆角的画笔
    private Paint bitmapPaint;//ImageView自身图片的画笔
    private Bitmap cacheBitmap;//离屏绘制用的Bitmap，尺寸不变时复用

    public OtherRoundAngleImageView(Context context) {
        super(context);
        initAttrs(context,null);
    }
    public OtherRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initAttrs(context,attrs);
    }
    public OtherRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        initAttrs(context,attrs);
    }

    //左下角
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight());
        path.lineTo(0, getHeight());
        path.lineTo(0, getHeight());
        path.arcTo(
                new RectF(0, getHeight() , 0, getHeight()),
                90,
                90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //左上角
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // Starts radiusY down the left edge, runs to the corner and along the top to radiusX, then
        // the arc sweeps counter-clockwise from the ellipse's top point to its left point. Closing
        // the path leaves only the corner outside the curve; with 60 px radii, that is the area
        // outside the ellipse centred at (60, 60).
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);

        path.arcTo(
                new RectF(0, 0, radiusX * 2, radiusY * 2),
                -90,
                -90);

        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //右下角
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight());
        path.arcTo(
                new RectF(getWidth() , getHeight(), getWidth(), getHeight() ),
                0,
                90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //右上角
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        // Mirror of the top-left cut: the ellipse spans the last 2 * radiusX pixels of the width,
        // and the clockwise sweep from -90 to 0 degrees runs from its top point to the right edge
        // at radiusY.
        path.arcTo(
                new RectF(
                        getWidth() - radiusX * 2,
                        0,
                        getWidth(),
                        radiusY * 2+0),
                -90,
                90);
        path.close();
        canvas.drawPath(path, cornerPaint);

    }
    private void initAttrs(Context context,AttributeSet attrs) {
        if(attrs!=null) {//在xml布局中，使用属性进行配置
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OtherRoundAngleImageView);
            // Index 1 holds the horizontal radius and index 0 the vertical one; an unset attribute
            // keeps the 20 above as raw pixels, without density scaling.
            radiusX = typedArray.getDimensionPixelSize(1, radiusX);
            radiusY = typedArray.getDimensionPixelSize(0, radiusY);
        }else{//用户没有使用属性配置，则按屏幕密度换算角的半径
            float scale = context.getResources().getDisplayMetrics().density;
            // E.g. at density 2.75 the default 20 becomes 55 px; the cast drops any fraction.
            radiusX = (int) (radiusX * scale);
            radiusY = (int) (radiusY * scale);
        }
        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent, so this opaque paint
        // erases whatever the corner paths cover.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        // A null xfermode means normal source-over drawing, so the cleared corners show whatever
        // lies beneath the view.
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The ARGB bitmap is reused across draws until the size changes; with a zero width or
        // height, as before layout, the view is drawn directly instead.
        if (w <= 0 || h <= 0) {
            super.draw(canvas);
            return;
        }
        if (cacheBitmap == null || cacheBitmap.getWidth() != w || cacheBitmap.getHeight() != h) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            // A reused bitmap is cleared first; otherwise the last frame's pixels would remain
            // wherever the new drawing leaves transparency.
            cacheBitmap.eraseColor(0);
        }
        Bitmap bitmap = cacheBitmap;
        // super.draw renders the background and image into the bitmap instead of the screen, so
        // the corner cuts apply only to this view's own pixels.
        Canvas temp = new Canvas(bitmap);
        super.draw(temp);
        //左上角
        drawTopLeftCorner(temp);
        //左下角
        drawBottomLeftCorner(temp);
        //右上角
        drawTopRightCorner(temp);
        //右下角
        drawBottomRightCorner(temp);
        //把圆角Bitmap画上去
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // The bitmap is kept for the next draw and not recycled; a hardware canvas also keeps it
        // for later rendering.
    }

}
