// Stand-in for the maker's base framework (com.melnelor.bdf), which can't be had.
package com.melnelor.bdf.util.format;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lenient conversions of text and values.
 */
public class Parse {

    /** The number the text holds, else the default. */
    public static int getInt(String text, int defaultValue) {
        return getInteger(text, defaultValue);
    }

    /** The whole number the value holds, else the default. */
    public static Integer getInteger(Object value, Integer defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The parts of the text between separators; empty parts are left out when asked. */
    public static String[] splitString(String text, String separator, boolean ignoreEmpty) {
        if (text == null) {
            return new String[0];
        }
        List<String> parts = new ArrayList<String>();
        for (String part : text.split(Pattern.quote(separator))) {
            if (!ignoreEmpty || part.length() > 0) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }
}
