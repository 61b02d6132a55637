package com.zenmerel.wkxannotationlib.utils.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates to strings and parses strings to dates with SimpleDateFormat patterns.
 */
public class DateTime {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** The date written in date with pattern, or null when it does not match. */
    public Date formatString(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
