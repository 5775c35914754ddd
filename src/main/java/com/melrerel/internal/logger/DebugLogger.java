/*
 * Formats debug log lines and writes them to Android's Log, one line per call. Each public level
 * method goes through log. log walks the current thread's stack to find the first frame outside
 * the logger package and derives a short tag from that frame's class. It drops the line if the tag
 * is in IGNORED_LOG_TAGS. Otherwise it builds a header with thread, file, line and method, then
 * appends the joined message and any stack trace. The class keeps no mutable state between calls.
 */
package com.melrerel.internal.logger;

import android.util.Log;

import java.util.Arrays;

public class DebugLogger implements Logger {

    /**
     * Lines whose derived tag is listed here are dropped before any message is built, so a class
     * in a package such as x.di.Foo logs nothing.
     */
    private final static String[] IGNORED_LOG_TAGS = {
            "di"
    };


    public enum LogLevel {
        DEBUG, INFO, WARNING, ERROR
    }

    /**
     * Each level prefix is joined directly to the derived tag, so a debug line from a class in
     * package ...geo is tagged "devDebugMelrerel geo".
     */
    private final String DEBUG_TAG_MELREREL = "devDebugMelrerel ";
    private final String INFO_TAG_MELREREL = "devInfoMelrerel ";
    private final String WARNING_TAG_MELREREL = "devWarningMelrerel ";
    private final String ERROR_TAG_MELREREL = "devErrorMelrerel ";


    @Override
    public void d(Object... objects) {
        log(LogLevel.DEBUG, null, objects);
    }

    @Override
    public void e(Object... objects) {
        log(LogLevel.ERROR, null, objects);
    }

    @Override
    public void d(Throwable throwable, Object... objects) {
        log(LogLevel.DEBUG, throwable, objects);
    }

    @Override
    public void e(Throwable throwable, Object... objects) {
        log(LogLevel.ERROR, throwable, objects);
    }


    /**
     * Skips the leading frames until it meets one whose class lies in the logger package (the
     * package of LogUtils). It then returns the index of the first frame after that run, which is
     * the code that called the logger. Because contains is used, subpackages also count as part of
     * the run. With no such boundary it returns 0, and the header falls back to the trace's first
     * frame.
     */
    private int calculateStackOffset(StackTraceElement[] stackTrace){
        String utilsFQDN = LogUtils.class.getPackage().getName();
        boolean isRelevantOffset = false;
        for (int i = 0; i < stackTrace.length; i++) {
            if ((!isRelevantOffset) && (stackTrace[i].getClassName().contains(utilsFQDN))){
                isRelevantOffset = true;
            }
            else if ((isRelevantOffset) && (!stackTrace[i].getClassName().contains(utilsFQDN))){
                return i;
            }
        }
        return 0;
    }

    private StringBuilder createLogHeader(StackTraceElement stackTraceElement){
        return new StringBuilder().append("[")
                .append(Thread.currentThread().getName()).append("] (")
                .append(getFileAndLine(stackTraceElement)).append(") [")
                .append(stackTraceElement.getMethodName()).append("()] ");
    }

    private StackTraceElement findCallerTraceElement() {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return stackTrace[calculateStackOffset(stackTrace)];
    }

    private String getFileAndLine(StackTraceElement stackTraceElement) {
        return stackTraceElement.getFileName() + ':' + stackTraceElement.getLineNumber();
    }

    private String getTag(StackTraceElement stackTraceElement) {
        return getTagFromPackageName(stackTraceElement.getClassName());
    }

    /**
     * Builds the tag from the second-to-last package segment, for example
     * "com.melrerel.internal.geo.GeoManager" gives "geo". For "a.b.impl.C" it skips "impl" and
     * gives "b". A name with no dot is returned unchanged.
     */
    private String getTagFromPackageName(String fqdn) {

        String[] fqdnSplit = fqdn.split("\\.");
        String tag;

        // Take second last element
        if (fqdnSplit.length >= 2) {
            tag = fqdnSplit[fqdnSplit.length - 2];
            // If it's impl take the one before
            if ("impl".equals(tag) && fqdnSplit.length >= 3) {
                tag = fqdnSplit[fqdnSplit.length - 3];
            }
        }

        // Fallback return the input
        else tag = fqdn;

        return tag;
    }

    /**
     * The caller and tag are resolved first, so an ignored tag returns before the message or any
     * throwable trace is formatted.
     */
    private void log(LogLevel level, Throwable throwable, Object... objects) {
        final StackTraceElement stackTraceElement = findCallerTraceElement();
        String tag = getTag(stackTraceElement);

        if (Arrays.asList(IGNORED_LOG_TAGS).contains(tag))
            return;

        final String message = logMessage(stackTraceElement, throwable, objects);
        switch (level) {
            case DEBUG:
                Log.d(DEBUG_TAG_MELREREL + tag, message);
                break;
            case INFO:
                Log.i(INFO_TAG_MELREREL + tag, message);
                break;
            case WARNING:
                Log.w(WARNING_TAG_MELREREL + tag, message);
                break;
            case ERROR:
                Log.e(ERROR_TAG_MELREREL + tag, message);
                break;
        }
    }

    /**
     * Produces, for example, "[main] (GeoManager.java:42) [start()] " followed by the text
     * LogUtils builds from the objects. When a throwable is given, a newline and its trace follow.
     */
    private String logMessage(StackTraceElement stackTraceElement, Throwable throwable, Object... objects) {

        final StringBuilder logMessageBuilder = createLogHeader(stackTraceElement)
                .append(LogUtils.buildLogString(objects));

        if (throwable != null) {
            logMessageBuilder.append("\n");
            logMessageBuilder.append(LogUtils.getStackTraceAsString(throwable));
        }
        return logMessageBuilder.toString();
    }

    @Override
    public void i(Object... objects) {
        log(LogLevel.INFO, null, objects);
    }

    @Override
    public void w(Object... objects) {
        log(LogLevel.WARNING, null, objects);
    }
}
