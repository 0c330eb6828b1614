// Stand-in for the SuperTextView library: a tappable row with a left and a right text.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    /** A class, not an interface: overriders call super.onSuperTextViewClick(). */
    public static class OnSuperTextViewClickListener {
        public void onSuperTextViewClick() {
        }
    }

    private final TextView left;
    private final TextView right;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        right = new TextView(context);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // app:sLeftTextString is declared in the app's resources, so it is looked up by name.
        int attr = getResources().getIdentifier("sLeftTextString", "attr", context.getPackageName());
        // Only the left text is read from the layout here, unlike the library, which also reads
        // the right text and its many styling attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        left.setText(a.getString(0));
        a.recycle();
    }

    public void setLeftString(String text) {
        left.setText(text);
    }

    public void setRightString(String text) {
        right.setText(text);
    }

    public void setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onSuperTextViewClick());
    }
}
