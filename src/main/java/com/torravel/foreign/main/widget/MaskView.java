package com.torravel.foreign.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.torravel.foreign.main.model.MaskDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of coach marks: a dark veil over the screen with a clear hole for each mark (a
 * rectangle for TYPE_ONE, an oval for TYPE_TWO) at the mark's bounds moved by its offset, turned by
 * its rotation; the veil's darkness is the first mark's alpha (a half-dark veil without one).
 */
public class MaskView extends View {

    private final Paint veilPaint = new Paint();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<MaskDataModel> maskData = new ArrayList<>();
    /**
     * Offscreen layer kept between draws and made anew only when the view's size changes.
     */
    private Bitmap layer;

    public MaskView(Context context) {
        super(context);
        // CLEAR wipes pixels to transparent; the holes are cut into the layer bitmap, not the
        // screen canvas, so they show what lies beneath.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setMaskData(List<MaskDataModel> maskData) {
        this.maskData = maskData;
        // An empty list or a first alpha of 0 falls back to the default darkness.
        int alpha = maskData.isEmpty() || maskData.get(0).alpha == 0 ? 0x99 : maskData.get(0).alpha;
        veilPaint.setColor(Color.argb(alpha, 0, 0, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing to draw at zero size, and a bitmap cannot be made with a width or height of 0.
        if (getWidth() == 0 || getHeight() == 0) return;
        if (layer == null || layer.getWidth() != getWidth() || layer.getHeight() != getHeight()) {
            layer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        // The layer is reused, so the last frame's veil and holes are wiped first.
        layer.eraseColor(Color.TRANSPARENT);
        Canvas veil = new Canvas(layer);
        veil.drawRect(0, 0, getWidth(), getHeight(), veilPaint);
        for (MaskDataModel mark : maskData) {
            // bounds[0] and bounds[1] are the mark's left and top; the offset moves the hole, the
            // size stays width by height.
            float left = mark.bounds[0] + mark.offsetX;
            float top = mark.bounds[1] + mark.offsetY;
            RectF hole = new RectF(left, top, left + mark.width, top + mark.height);
            // save/restore keeps one mark's rotation from carrying over to the next mark.
            veil.save();
            // Turns about the hole's own centre, so the hole spins in place rather than swinging
            // around the corner.
            veil.rotate(mark.rotation, hole.centerX(), hole.centerY());
            if (mark.mode == MaskDataModel.TYPE_TWO) veil.drawOval(hole, holePaint);
            else veil.drawRect(hole, holePaint);
            veil.restore();
        }
        canvas.drawBitmap(layer, 0, 0, null);
    }
}
