/*
 * Rounds chosen corners of an image view by drawing the whole view into an offscreen ARGB bitmap,
 * cutting the corners out of it, and copying the bitmap to the real canvas. Each cut fills the
 * region between the view's corner and a quarter ellipse of cornerWidth by cornerHeight with a
 * DST_OUT paint, which clears those pixels to transparent. initAttributes reads the size and
 * per-corner flags from the RoundCornerImageView styleable and builds the paints and paths;
 * roundAll cuts all four corners regardless of the separate flags.
 */
package com.torravel.foreign.measure.widget.report;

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

import app.core.common.R;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Corner radii in pixels; the default 20 is scaled by density only when the view is built
     * without attributes.
     */
    private int cornerWidth = 20;
    private int cornerHeight = 20;
    private boolean roundTopLeft = false;
    private boolean roundTopRight = false;
    private boolean roundBottomRight = false;
    private boolean roundBottomLeft = false;
    private boolean roundAll = false;
    private Paint clearPaint;
    private Paint layerPaint;
    private Bitmap layerBitmap;
    private Path topLeftPath;
    private Path bottomLeftPath;
    private Path bottomRightPath;
    private Path topRightPath;

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Traces down the left edge to the corner, along the bottom, then back on a 90 degree arc from
     * the ellipse's bottom point to its left point, enclosing only the area outside the rounded
     * corner.
     */
    private void drawBottomLeft(Canvas canvas) {
        bottomLeftPath.reset();
        bottomLeftPath.moveTo(0, getHeight() - cornerHeight);
        bottomLeftPath.lineTo(0, getHeight());
        bottomLeftPath.lineTo(cornerWidth, getHeight());
        bottomLeftPath.arcTo(new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2, getHeight()), 90, 90);
        bottomLeftPath.close();
        canvas.drawPath(bottomLeftPath, clearPaint);
    }

    /**
     * Same shape at the top left: the arc sweeps minus 90 degrees from the ellipse's top point
     * back to its left point.
     */
    private void drawTopLeft(Canvas canvas) {
        topLeftPath.reset();
        topLeftPath.moveTo(0, cornerHeight);
        topLeftPath.lineTo(0, 0);
        topLeftPath.lineTo(cornerWidth, 0);
        topLeftPath.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90, -90);
        topLeftPath.close();
        canvas.drawPath(topLeftPath, clearPaint);
    }

    /**
     * Here the arc runs from the ellipse's right point at 0 degrees to its bottom point at 90,
     * closing the region back to the start.
     */
    private void drawBottomRight(Canvas canvas) {
        bottomRightPath.reset();
        bottomRightPath.moveTo(getWidth() - cornerWidth, getHeight());
        bottomRightPath.lineTo(getWidth(), getHeight());
        bottomRightPath.lineTo(getWidth(), getHeight() - cornerHeight);
        bottomRightPath.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2,
                getWidth(), getHeight()), 0, 90);
        bottomRightPath.close();
        canvas.drawPath(bottomRightPath, clearPaint);
    }

    /**
     * The arc runs from the ellipse's top point at minus 90 degrees to its right point at 0, where
     * the path began.
     */
    private void drawTopRight(Canvas canvas) {
        topRightPath.reset();
        topRightPath.moveTo(getWidth(), cornerHeight);
        topRightPath.lineTo(getWidth(), 0);
        topRightPath.lineTo(getWidth() - cornerWidth, 0);
        topRightPath.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), cornerHeight * 2), -90, 90);
        topRightPath.close();
        canvas.drawPath(topRightPath, clearPaint);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
            // Missing dimensions keep the unscaled 20 px default, and every corner flag defaults
            // to false.
            cornerWidth = a.getDimensionPixelSize(5, cornerWidth);
            cornerHeight = a.getDimensionPixelSize(4, cornerHeight);
            roundTopLeft = a.getBoolean(1, false);
            roundTopRight = a.getBoolean(3, false);
            roundBottomRight = a.getBoolean(2, false);
            roundBottomLeft = a.getBoolean(0, false);
            roundAll = a.getBoolean(6, false);
            a.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Compound assignment truncates back to int: at density 2.625, 20 becomes 52.
            cornerWidth *= density;
            cornerHeight *= density;
            roundTopLeft = false;
            roundTopRight = false;
            roundBottomRight = false;
            roundBottomLeft = false;
            roundAll = false;
        }
        clearPaint = new Paint();
        // Under DST_OUT only the source alpha counts, so the opaque white clears covered pixels
        // fully and the colour itself never shows.
        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        // With no transfer mode the finished bitmap is composited normally over what is already on
        // the canvas.
        layerPaint.setXfermode(null);
        topLeftPath = new Path();
        bottomLeftPath = new Path();
        bottomRightPath = new Path();
        topRightPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        // The view is rendered into an ARGB bitmap so the corners can be cleared to real
        // transparency. The bitmap is reused until the size changes; with a zero width or height
        // the view is drawn directly instead.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        if (layerBitmap == null || layerBitmap.getWidth() != getWidth() || layerBitmap.getHeight() != getHeight()) {
            layerBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // A reused bitmap still holds the previous frame, so it is cleared to transparent
            // first; otherwise old pixels would remain wherever the new frame is transparent.
            layerBitmap.eraseColor(0);
        }
        Bitmap bitmap = layerBitmap;
        Canvas drawCanvas = new Canvas(bitmap);
        // Because draw is overridden rather than onDraw, super.draw renders the background as well
        // as the image into the bitmap, so the background is cut too.
        super.draw(drawCanvas);

        if (roundAll) {
            // Each corner path is reset and rebuilt from the current size on every draw.
            drawTopLeft(drawCanvas);
            drawTopRight(drawCanvas);
            drawBottomRight(drawCanvas);
            drawBottomLeft(drawCanvas);
        } else {
            if (roundTopLeft) {
                drawTopLeft(drawCanvas);
            }
            if (roundTopRight) {
                drawTopRight(drawCanvas);
            }
            if (roundBottomRight) {
                drawBottomRight(drawCanvas);
            }
            if (roundBottomLeft) {
                drawBottomLeft(drawCanvas);
            }
        }

        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
        // The bitmap is kept for the next draw and not recycled; a hardware canvas also keeps it
        // for later rendering.
    }

    /**
     * Each constructor calls super directly rather than chaining, so each one calls initAttributes
     * itself.
     */
    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Passing null sends initAttributes down its density-scaling branch.
     */
    public RoundCornerImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }
}
