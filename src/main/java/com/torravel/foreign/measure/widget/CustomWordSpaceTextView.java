/*
 * Draws text with a scalable gap after every character except the last. setText and setSpacing
 * both rebuild the displayed text from the stored original, so changing either one re-renders the
 * view. getText returns the original text without the inserted gaps.
 */
package com.torravel.foreign.measure.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomWordSpaceTextView extends AppCompatTextView {

    private float spacing = Defaults.DEFAULT_SPACING;
    /**
     * Original text as passed to setText; updateSpans always builds from this, so gaps are never
     * inserted twice.
     */
    private CharSequence text;

    private void updateSpans(){
        if(text==null)return;
        StringBuilder stb=new StringBuilder();
        for(int i=0;i<text.length();i++){
            stb.append(text.charAt(i));
            if(i+1<text.length())stb.append("\u00A0");
        }
        SpannableString finalText=new SpannableString(stb.toString());
        if(stb.toString().length()>1){
            for(int i=1;i<stb.toString().length();i+=2){
                // Each space is scaled horizontally by (spacing + 1) / 10: spacing 0 gives 0.1 of
                // a normal space, and spacing 9 gives a full-width space.
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10),i,i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, TextView.BufferType.SPANNABLE);
    }

    public class Defaults{
        public static final float DEFAULT_SPACING = 0f;
    }

    public CustomWordSpaceTextView(Context context) {
        super(context);
    }

    public CustomWordSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWordSpaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getSpacing() {
        return spacing;
    }
    public void setSpacing(float spacing){
        this.spacing=spacing;
        updateSpans();
    }
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        this.text=text;
        updateSpans();
    }

    /**
     * Returns the stored text without the gaps, or null if setText has not been called.
     */
    @Override
    public CharSequence getText(){
        return this.text;
    }
}
