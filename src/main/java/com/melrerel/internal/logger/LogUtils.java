package com.melrerel.internal.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * Builds log messages: values are joined with spaces, arrays are printed element by element.
 */
public class LogUtils {

    public static String buildLogString(Object... objects) {
        StringBuilder builder = new StringBuilder();
        // A null varargs array, for example a single argument cast to Object[], gives the text
        // "null".
        if (objects == null) {
            return "null";
        }
        for (Object object : objects) {
            // Adds a space before every value except the first; ("a", 1, null) gives "a 1 null".
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // An Object[] value is printed element by element, so ("ids", new String[]{"x","y"})
            // gives "ids [x, y]".
            builder.append(object instanceof Object[] ? Arrays.deepToString((Object[]) object) : String.valueOf(object));
        }
        return builder.toString();
    }

    public static String getStackTraceAsString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
