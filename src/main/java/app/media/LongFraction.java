/*
 * Holds a numerator and denominator as longs, with an id that decides construction defaults and
 * how the value prints.
 */
package app.media;

public final class LongFraction {
    public final int id;
    public long numerator;
    public long denominator;

    public LongFraction(int id) {
        this.id = id;
        // Any id but 2 starts both fields at -9223372036854775807; id 2 keeps Java's default of 0.
        if (id != 2) {
            this.numerator = -9223372036854775807L;
            this.denominator = -9223372036854775807L;
        }
    }

    public LongFraction(int id, long numerator, long denominator) {
        this.id = id;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public final String toString() {
        switch (id) {
            case 0:
                // For id 0, numerator 3 and denominator 4 print as 3/4.
                return this.numerator + "/" + this.denominator;
            default:
                return super.toString();
        }
    }
}
