package com.melrerel.internal.logger;

/**
 * SDK logging: each call takes any number of values, which are joined into one message.
 */
public interface Logger {
    void d(Object... objects);

    void d(Throwable throwable, Object... objects);

    void e(Object... objects);

    void e(Throwable throwable, Object... objects);

    void i(Object... objects);

    void w(Object... objects);
}
