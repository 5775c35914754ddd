package app.ui2;

/**
 * Holds no state; loading the class is its only effect.
 */
public final class ThreadLocalHolder {

    // A thread-local is created on class load but never kept.
    static {
        new ThreadLocal<>();
    }

}
