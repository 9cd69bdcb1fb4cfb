/*
 * Shows theme colour swatches. Each swatch is the holder's own rounded GradientDrawable, filled
 * with the model's themeId, and a check appears on the swatch whose themeId equals selectedColor.
 * setSelectedColor stores the colour, refreshes the list and returns the adapter for chaining.
 * selectedColor starts at 0, so before it is set a check shows only on a model whose themeId is 0.
 */
package com.torravel.foreign.system.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.torravel.foreign.base.util.DensityUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravel.foreign.base.ui.adapter.ArrayListAdapter;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.system.model.ThemeColorModel;
import com.dravanex.welmenix.R;

/**
 * 描述　:主题色适配器
 */

public class ThemeColorAdapter extends ArrayListAdapter<ThemeColorModel, ThemeColorAdapter.ThemeColorViewHolder> {

    private Context context;
    private int selectedColor;

    public ThemeColorAdapter(Context context) {
        this.context = context;
    }


    @Override
    protected void bindItem(ThemeColorViewHolder holder, ThemeColorModel model) {
        // themeId is used as an ARGB colour int. The holder reuses its one drawable and recolors
        // it on every bind, so a recycled row shows the new colour.
        holder.circleDrawable.setColor(model.themeId);
        holder.colorShowIv.setImageDrawable(holder.circleDrawable);
        com.torravel.foreign.base.util.log.LogUtils.d("ThemeColorAdapter", "saveThemeColor:" + selectedColor);
        com.torravel.foreign.base.util.log.LogUtils.d("ThemeColorAdapter", "model.color:" + model.themeId);

        // The check bitmap is tinted with selectedColor, which here equals the swatch colour, so
        // the check matches the swatch beneath it.
        if (model.themeId == selectedColor) {
            //显示check
            Bitmap checkBitmap = ImageUtils.replaceColorPix(context, R.drawable.system_persinalize_themecolor_cricle_red, selectedColor);
            holder.checkboxIv.setImageBitmap(checkBitmap);
            holder.checkboxIv.setVisibility(View.VISIBLE);
        } else {
            //不显示check
            holder.checkboxIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected ThemeColorViewHolder createViewHolder(View v) {
        return new ThemeColorViewHolder(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.system_theme_color_set_item;
    }


    /**
     * Every call refreshes all rows, because the previously checked row is not tracked.
     */
    public ThemeColorAdapter setSelectedColor(int color) {
        this.selectedColor = color;
        refresh();
        return this;
    }

    public class ThemeColorViewHolder extends BaseViewHolder {

        @BindView(R.id.colorShowIv)
        ImageView colorShowIv;
        @BindView(R.id.checkboxIv)
        ImageView checkboxIv;
        GradientDrawable circleDrawable;

        public ThemeColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            circleDrawable = new GradientDrawable();
            // The 5dp radius is converted to pixels for this device, giving each swatch rounded
            // corners.
            circleDrawable.setCornerRadius((DensityUtils.dpToPx(5f)));


        }
    }
}
