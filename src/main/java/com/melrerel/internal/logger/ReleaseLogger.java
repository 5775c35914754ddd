/*
 * Implements every Logger method with an empty body, so the logger LoggerFactory returns outside
 * debug mode accepts calls and writes nothing.
 */
package com.melrerel.internal.logger;

public class ReleaseLogger implements Logger {
    @Override
    public void d(Object... objects) {
        // No-op
    }

    @Override
    public void d(Throwable throwable, Object... objects) {
        // No-op
    }

    @Override
    public void e(Object... objects) {
        // No-op
    }

    @Override
    public void e(Throwable throwable, Object... objects) {
        // No-op
    }

    @Override
    public void i(Object... objects) {
        // No-op
    }

    @Override
    public void w(Object... objects) {
        // No-op
    }
}
