// Stand-in for the picker-view library's date popup: year, month and day NumberPickers with confirm and cancel.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        /** month is 1..12; dateDesc is "yyyy-MM-dd". */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String confirm = "Confirm", cancel = "Cancel";
        private String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        private int btnTextSize = 16, colorCancel = Color.GRAY, colorConfirm = Color.BLUE;
        private int minYear = 1900, maxYear = 2100;
        private boolean dayMonthYear;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) { confirm = text; return this; }

        public Builder textCancel(String text) { cancel = text; return this; }

        public Builder btnTextSize(int sp) { btnTextSize = sp; return this; }

        /** Ignored: the system NumberPicker keeps its own text size. */
        public Builder viewTextSize(int sp) { return this; }

        public Builder colorCancel(int color) { colorCancel = color; return this; }

        public Builder colorConfirm(int color) { colorConfirm = color; return this; }

        public Builder minYear(int year) { minYear = year; return this; }

        public Builder maxYear(int year) { maxYear = year; return this; }

        /** true orders the pickers day, month, year; otherwise year, month, day. */
        public Builder showDayMonthYear(boolean show) { dayMonthYear = show; return this; }

        public Builder dateChose(String date) { this.date = date; return this; }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private final NumberPicker year, month, day;

    private DatePickerPopWin(Builder b) {
        super(b.context);
        Context c = b.context;
        String[] parts = b.date.split("-");
        year = picker(b, "year", b.minYear, b.maxYear, Integer.parseInt(parts[0]));
        month = picker(b, "month", 1, 12, Integer.parseInt(parts[1]));
        day = picker(b, "day", 1, 31, 1);
        updateDays();
        day.setValue(Integer.parseInt(parts[2]));
        year.setOnValueChangedListener((p, old, now) -> updateDays());
        month.setOnValueChangedListener((p, old, now) -> updateDays());

        Button cancel = button(b, "cancel", b.cancel, b.colorCancel);
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = button(b, "confirm", b.confirm, b.colorConfirm);
        confirm.setOnClickListener(v -> {
            updateDays();
            int y = year.getValue(), m = month.getValue(), d = day.getValue();
            b.listener.onDatePickCompleted(y, m, d, String.format(Locale.US, "%04d-%02d-%02d", y, m, d));
            dismiss();
        });
        LinearLayout bar = new LinearLayout(c);
        bar.addView(cancel);
        bar.addView(new View(c), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);

        LinearLayout pickers = new LinearLayout(c);
        pickers.setGravity(Gravity.CENTER_HORIZONTAL);
        for (NumberPicker p : b.dayMonthYear ? new NumberPicker[]{day, month, year} : new NumberPicker[]{year, month, day}) {
            pickers.addView(p);
        }
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(pickers);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        setFocusable(true);
    }

    private static NumberPicker picker(Builder b, String tag, int min, int max, int value) {
        NumberPicker p = new NumberPicker(b.context);
        p.setTag(tag);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        return p;
    }

    private static Button button(Builder b, String tag, String text, int color) {
        Button button = new Button(b.context);
        button.setTag(tag);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.btnTextSize);
        return button;
    }

    /** Limits the day picker to the length of the chosen month. */
    private void updateDays() {
        day.setMaxValue(new GregorianCalendar(year.getValue(), month.getValue() - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Shows the popup at once at the bottom of the window, unlike the library, which slides the
     * picker up with an animation.
     */
    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
