/*
 * Lists the selectable app languages and puts a tinted check on the chosen one. The constructor
 * turns a fixed list of codes into names, each shown in its own language. Outside the first run it
 * adds a follow-system row at the top. It then marks one row selected, using the language saved
 * under sp_key_language, or row 1 when nothing is saved. items and selectedIndex hold the
 * selection state. selectItem moves the single mark and refreshes, and bindItem shows or hides the
 * check from each item's flag.
 */
package com.torravel.foreign.system.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravel.foreign.base.ui.adapter.ArrayListAdapter;
import com.torravel.foreign.other.image.ImageUtils;
import com.dravanex.welmenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 语言选择适配器
 */
public class LanguageAdapter extends ArrayListAdapter<LanguageAdapter.LanguageItem, LanguageAdapter.LanguageUtilsHolder> {


    private int selectedIndex;
    private List<LanguageItem> items;
    Context context;
    int themeColor;


    /**
     * Outside the first run (isFirst false) the list starts with a row that follows the system
     * language. themeColor tints the check mark of the selected row.
     */
    public LanguageAdapter(Context context, boolean isFirst, int themeColor) {
        this.context = context;
        this.themeColor = themeColor;
        String[] names = getLanguageNames();
        if (!isFirst) {
            // After prepending, every language moves down one place: row 0 is follow-system and
            // row 1 is the first code, en_US.
            String[] rows = new String[names.length + 1];
            rows[0] = context.getString(R.string.tf_follow_system);
            System.arraycopy(names, 0, rows, 1, names.length);
            names = rows;
        }
        //设置item
        items = new ArrayList<>(names.length);
        //获取SharedPreferences上次选择的语言，Sp_Key是 sp_key_language

        String sp_language = com.torravel.foreign.base.util.sp.SpHelper.INSTANCE.getString("sp_key_language", "", 0L);

        for (int i = 0; i < names.length; i++) {
            LanguageItem model = new LanguageItem();
            model.name = names[i];//语言名称
            model.selected = false;//是否选中

            // The saved code is compared by display name, not by code. If no row's name matches,
            // nothing is marked and selectedIndex keeps its default of 0. With nothing saved, row
            // 1 is marked: en_GB's name on the first run, where there is no follow-system row, and
            // en_US's name otherwise.
            if (!sp_language.isEmpty() && model.name.equals(displayName(sp_language))) {
                model.selected = true;//是否选中
                selectedIndex = i;//选中的Index
            } else if (sp_language.isEmpty() && i == 1) {
                //进入页面的默认语言值
                model.selected = true;//是否选中
                selectedIndex = i;//选中的Index
            }
            items.add(model);
        }

        setItems(items);
    }


    /**
     * 获取语言名字
     */
    public String[] getLanguageNames() {
        // The order here is the row order. Each code is resolved through LanguageType.fromCode, so
        // it must be one that method accepts.
        String str = "en_US,en_GB,es,fa,zh_CN,zh_TW,ko,jp,de,rus,pt,ar,csy,it,tr,hu,pl,ro";
        String[] value = str.split(",");
        String[] names = new String[value.length];
        for (int i = 0; i < value.length; i++) {
            String value2 = value[i];
            names[i] = displayName(value2);
        }

        return names;
    }

    /** A language's name in that language, e.g. "Deutsch (Deutschland)". */
    private static String displayName(String code) {
        java.util.Locale locale = com.torravel.foreign.base.util.LanguageUtils.LanguageType.fromCode(code).locale;
        return locale.getDisplayName(locale);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.language_item;
    }

    @Override
    protected LanguageUtilsHolder createViewHolder(View v) {
        return new LanguageUtilsHolder(v);
    }

    @Override
    protected void bindItem(LanguageUtilsHolder holder, LanguageItem model) {
        holder.nameTv.setText(model.name);
        // Each time the selected row is bound, a new check bitmap is built from the red circle
        // drawable, recolored to themeColor.
        if (model.selected) {
            holder.chooseIv.setVisibility(View.VISIBLE);
            //替换颜色值
            Bitmap drawBitmap = ImageUtils.replaceColorPix(context, R.drawable.system_persinalize_themecolor_cricle_red, themeColor);
            holder.chooseIv.setImageBitmap(drawBitmap);

        } else {
            holder.chooseIv.setVisibility(View.GONE);

        }
    }

    //点击变选中
    public void selectItem(int position) {
        // Tapping the row that is already selected does nothing. Otherwise every flag is rewritten
        // so that only the item at position stays set, and refresh redraws the list. A position
        // outside the list clears every mark but is still stored as selectedIndex.
        if (position != selectedIndex) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).selected = i == position;
            }
            selectedIndex = position;
            refresh();
        }
    }

    //语言项：名称与是否选中
    public class LanguageItem {
        /**
         * name is both the row text and the value matched against the saved language; selected
         * drives the check in bindItem.
         */
        String name;
        boolean selected;
    }


    public class LanguageUtilsHolder extends BaseViewHolder {

        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.chooseIv)
        ImageView chooseIv;
        @BindView(R.id.rightImage)
        ImageView rightImage;

        public LanguageUtilsHolder(View itemView) {
            super(itemView);
            // Binds nameTv, chooseIv and rightImage before bindItem runs; bindItem itself only
            // uses nameTv and chooseIv.
            ButterKnife.bind(this, itemView);
        }
    }
}
