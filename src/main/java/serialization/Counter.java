/*
 * Abstract counter whose static increment reads getCount and writes back one more through
 * setCount; at Integer.MAX_VALUE the sum wraps to MIN_VALUE.
 */
package serialization;

public abstract class Counter {

    public static void increment(Counter counter) {
        counter.setCount(counter.getCount() + 1);
    }

    public abstract Object getValue();

    public abstract void setCount(int count);

    public abstract int getCount();
}
