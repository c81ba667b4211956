/*
 * Button whose typeface comes from the font_type XML attribute through the shared TypefaceCache,
 * and which parses every non-null text it is given as HTML, so tags such as <b> are styled while a
 * stray < or & is read as markup rather than shown as typed.
 */
package com.zaldator.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zaldator.R;

public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context,AttributeSet attrs) {
        super(context,attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
            // It is -1 when the attribute is absent, which TypefaceCache maps to Roboto-Medium.
            int fontType = a.getInt(R.styleable.FontTextView_font_type,-1);
            setTypeface(TypefaceCache.get(context.getAssets(),fontType));
            a.recycle();

            if (isInEditMode()) {
                return;
            }
        }
    }

    /**
     * Created from code, so no font_type is read and the button keeps its theme's default
     * typeface.
     */
    public CustomFontButton(Context context) {
        super(context);

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // A null text skips parsing, because calling toString on null would throw.
        if (text != null) {
            super.setText(Html.fromHtml(text.toString()), type);
        } else {
            super.setText(text, type);
        }
    }
}
