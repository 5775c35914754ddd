/*
 * Chooses which Logger the SDK writes to: the DebugLogger when the host app is debuggable or the
 * options ask for CLIENT_DEBUG, otherwise the silent ReleaseLogger. Until setLogLevel runs,
 * isDebuggable is false and logLevel is null, so every call gets the ReleaseLogger.
 */
package com.melrerel.internal.logger;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.melrerel.MelrerelOptions;

public class LoggerFactory {

    private static final Logger devLogger = new DebugLogger();
    private static final Logger logger = new ReleaseLogger();
    private static boolean isDebuggable = false;
    private static volatile MelrerelOptions.LogLevel logLevel;

    public static Logger getDevLogger(){
        return getLogger();
    }

    public static Logger getLogger(){
        if(isDebuggable){
            return devLogger;
        }

        if(logLevel == MelrerelOptions.LogLevel.CLIENT_DEBUG){
            return devLogger;
        }

        return logger;
    }

    public static void setLogLevel(Application application, MelrerelOptions.LogLevel logLevel){
        boolean debuggable = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        isDebuggable = debuggable;

        LoggerFactory.logLevel = logLevel;
    }
}
