// Stand-in for the ChatKit chat UI library.
package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    /** TIME is "HH:mm", the only template. */
    public enum Template { TIME }

    /**
     * The template is ignored here; ChatKit formats with each template's own pattern.
     */
    public static String format(Date date, Template template) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }
}
