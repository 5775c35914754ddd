/*
 * Holds one int constant, defaultValue, set to 0 in the class's static initializer.
 */
package wallet;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutConstants {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        TimeUnit.MINUTES.toMillis(10L);
        SystemClock.elapsedRealtime();
    }
}
