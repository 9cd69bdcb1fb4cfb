/*
 * A compound view that inflates its own layout holding a value text, a name text and a bottom
 * background image, and lets callers set their text, color and size. The constructor reads styled
 * attributes into fields, and onFinishInflate then looks up the children and applies the stored
 * value and name colors and pixel sizes. The setters change the child views directly, so they work
 * only after onFinishInflate has run.
 */
package com.torravel.foreign.measure.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.core.app.ViewStyles;

import com.dravanex.welmenix.R;

public class HexagonalView extends RelativeLayout {

    private TextView valueText;
    private TextView nameText;
    private ImageView bottomBg;

    private String valueString;
    private int valueTextColor;
    private float valueTextSize;
    private String nameString;
    private int valueAltColor;
    private float valueAltSize;
    private String unitString;
    private int nameTextColor;
    private float nameTextSize;
    /**
     * When the view is built from code, no inflater calls onFinishInflate on it, so it is called
     * here to look up the children and apply the styling.
     */
    public HexagonalView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public HexagonalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.hexagonal_layout, this, true);
        // Attributes are read by their index in the styleable array. With null attrs, each getter
        // returns its default: black, or 18 pixels for sizes.
        TypedArray ta = context.obtainStyledAttributes(attrs, ViewStyles.Styleable.HexagonalView);
        //有关值的属性
        valueString = ta.getString(6);
        valueTextColor = ta.getColor(7, Color.BLACK);
        //设置字体大小
        valueTextSize = ta.getDimension(8, 18);
        //名称
        nameString = ta.getString(3);
        valueAltColor = ta.getColor(4, Color.BLACK);
        valueAltSize =  ta.getDimension(5, 18);

        unitString = ta.getString(0);
        nameTextColor = ta.getColor(1, Color.BLACK);
        nameTextSize = ta.getDimension(2, 18);
        // The array must not be read after recycling, so every value is copied into a field first.
        ta.recycle();
    }


    public void setValueAndName(String value, String name) {
        valueText.setText(value);
        nameText.setText(name);
    }

    public void setValueAndNameWithColors(String value, int valueColor,String name, int nameColor){
       valueText.setText(value);
        valueText.setTextColor(valueColor);
        nameText.setText(name);
        nameText.setTextColor(nameColor);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups depend on the constructor having already inflated hexagonal_layout into
        // this view; until then the child fields are null and every setter would throw.
        valueText = (TextView) findViewById(R.id.hexagonal_value_text);
        nameText = (TextView) findViewById(R.id.hexagonal_name_text);
        bottomBg = (ImageView) findViewById(R.id.hexagonal_bottom_bg);
        //设置数据
        setValueTextColor(valueTextColor);
        // getDimension has already converted to pixels, so the size is applied in px units; the
        // default 18 becomes 18 px, not 18 sp.
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        setNameTextColor(nameTextColor);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);

    }

    public void setNameText(String value) {
        nameText.setText(value);
    }
    public void setNameTextColor(int nameTextColor) {
        nameText.setTextColor(nameTextColor);
    }

    public void setNameTextSize(float nameTextSize) {
        // The one-argument setTextSize uses sp units, unlike the px sizes applied in
        // onFinishInflate, so passing 18 here gives 18 sp.
        nameText.setTextSize(nameTextSize);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is attached only to the bottom background image, so only taps on that image
        // fire it, not taps on the rest of the view.
        bottomBg.setOnClickListener(l);
    }

    public void setValueText(String value) {
        valueText.setText(value);
    }

    public void setValueTextColor(int valueTextColor) {
        valueText.setTextColor(valueTextColor);
    }

    public void setValueTextSize(float valueTextSize) {
        // This is in sp, like setNameTextSize.
        valueText.setTextSize(valueTextSize);
    }
}
