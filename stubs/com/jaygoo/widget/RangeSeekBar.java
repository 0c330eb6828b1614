// Stand-in for the RangeSeekBar library: a 0..100 track with a min and a max thumb.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    private static final float RANGE = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = RANGE;
    private boolean draggingMin;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float min, float max) {
        this.min = min;
        this.max = max;
        changed(false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, min, max, fromUser);
        }
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float toX(float value) {
        return getPaddingLeft() + value / RANGE * trackWidth();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, r = getHeight() / 4f;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(0), y, toX(RANGE), y, paint);
        paint.setColor(0xFF009688);
        canvas.drawLine(toX(min), y, toX(max), y, paint);
        canvas.drawCircle(toX(min), y, r, paint);
        canvas.drawCircle(toX(max), y, r, paint);
    }

    /** x maps linearly to 0..100 across the width inside the padding; the thumb nearest the DOWN follows. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = (event.getX() - getPaddingLeft()) / trackWidth() * RANGE;
        value = Math.max(0, Math.min(RANGE, value));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = value - min < max - value;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the chosen thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingMin) {
                    min = Math.min(value, max);
                } else {
                    max = Math.max(value, min);
                }
                changed(true);
                break;
            default:
                break;
        }
        return true;
    }
}
