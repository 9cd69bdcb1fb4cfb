/*
 * Lets the child views of a ConstraintLayout be clipped, shadowed or partly erased by shapes read
 * from their layout attributes. Each child inflated from XML gets EasyLayoutParams, whose
 * EasyLayoutData is built from that child's attributes. onLayout asks that data to rebuild its
 * paths once the children are placed, and drawChild uses the paths on every frame. In the editor
 * preview a child is only clipped to its path. At run time a shadow is painted first on its own
 * layer, and then the child is drawn, with its clear path erased inside a second layer when one is
 * set.
 */
package com.torravel.foreign.user.widget.easylayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class EasyConstraintLayout extends ConstraintLayout {


    /**
     * Shared by every shadowed child: its shadow layer and transfer mode are set for each draw and
     * reset afterwards, so no setting carries over to the next child.
     */
    private Paint shadowPaint = new Paint();

    private Paint clearPaint;

    public EasyConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setFilterBitmap(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
        clearPaint.setFilterBitmap(true);
        clearPaint.setStyle(Paint.Style.FILL);

        // Forces software drawing for this view, because hardware acceleration on older platform
        // levels does not draw shadow layers on path fills.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get params that carry their EasyLayoutData, parsed from the
        // same attributes as the constraint settings.
        return new EasyLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type fail this check, and the view group converts them when the
        // child is added.
        return p instanceof EasyConstraintLayout.EasyLayoutParams;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        ViewGroup.LayoutParams params = child.getLayoutParams();

        if (params instanceof EasyLayoutDataHolder) {
            EasyLayoutData data = ((EasyLayoutDataHolder) params).getData();

            if (isInEditMode()) {
                canvas.save();
                canvas.clipPath(data.path);
                boolean done = super.drawChild(canvas, child, drawingTime);
                canvas.restore();
                return done;
            }

            // With neither effect set, the child draws exactly as in a plain ConstraintLayout.
            if (!data.hasShadow && !data.hasClear) {
                return super.drawChild(canvas, child, drawingTime);
            }

            if (data.hasShadow) {
                // Null bounds make the layer cover the whole canvas, because the blurred shadow
                // spreads past the child's own bounds; the cut-out below then removes pixels from
                // this layer only, not from what is already drawn beneath.
                int saved = canvas.saveLayer(null,
                        null, Canvas.ALL_SAVE_FLAG);

                shadowPaint.setShadowLayer(data.shadowRadius,
                        data.shadowDx, data.shadowDy, data.shadowColor);
                shadowPaint.setColor(data.shadowColor);
                canvas.drawPath(data.path, shadowPaint);
                // cut the shape itself out so only the shadow around it remains
                shadowPaint.clearShadowLayer();
                shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                shadowPaint.setColor(Color.WHITE);
                canvas.drawPath(data.path, shadowPaint);

                // Reset so that the next child's shadow fill is not drawn in DST_OUT mode and
                // erased as it is drawn.
                shadowPaint.setXfermode(null);
                canvas.restoreToCount(saved);
            }

            if (data.hasClear) {

                // The layer is bounded by the child, so the CLEAR draw below erases only the
                // child's own pixels in this layer and leaves the siblings and background beneath
                // untouched.
                int saved = canvas.saveLayer(child.getLeft(), child.getTop(),
                        child.getRight(), child.getBottom(), null, Canvas.ALL_SAVE_FLAG);

                boolean done = super.drawChild(canvas, child, drawingTime);
                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                clearPaint.setColor(Color.WHITE);
                // CLEAR zeroes every pixel under clearPath whatever the paint colour, which leaves
                // transparent holes in the child once the layer is composited.
                canvas.drawPath(data.clearPath, clearPaint);

                clearPaint.setXfermode(null);
                canvas.restoreToCount(saved);

                // With a shadow but no clear, the child itself is drawn by the plain call below; a
                // shadow-only child falls through and is drawn there.
                return done;
            }

        }
        // Children without EasyLayoutDataHolder params, and shadow-only children, draw normally here.
        return super.drawChild(canvas, child, drawingTime);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after the superclass has positioned the children, so each path is rebuilt from the
        // current layout on every layout pass.
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();

            if (params instanceof EasyLayoutDataHolder) {
                EasyLayoutData data = ((EasyLayoutDataHolder) params).getData();
                data.updatePath(child);
            }
        }
    }

    /**
     * Pairs the usual ConstraintLayout params with one EasyLayoutData, created once from the same
     * attributes.
     */
    static class EasyLayoutParams extends ConstraintLayout.LayoutParams
            implements EasyLayoutDataHolder {
        private EasyLayoutData data;

        public EasyLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            data = new EasyLayoutData(c, attrs);
        }

        @Override
        public EasyLayoutData getData() {
            return data;
        }
    }
}
