package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An {@link InputFilter} that causes filtered input to only be
 * matched if it represents an integer within the accepted
 * range, or one from 0 up to its lower bound (the first digits).
 */
public final class IntRangeFilter implements InputFilter {

    /**
     * One bound of the range.
     */
    public final int min;

    /**
     * The other bound of the range; either bound may be the larger one.
     */
    public final int max;

    public IntRangeFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public final CharSequence filter(
            CharSequence source,
            int start, int end,
            Spanned temp,
            int temp2, int temp3)
    {
        try
        {
            // Build the text that would result from applying the edit to the current text
            String input = "" + temp.subSequence(0, temp2) +
                    source.subSequence(start, end) +
                    temp.subSequence(temp3, temp.length());

            // Parse the combined text
            int value = Integer.parseInt(input);

            // Integer within range?
            int min = this.min;
            // The bounds may be given in either order. A value from 0 up to the lower bound passes
            // too, as a number's first digits are below a lower bound of 10 or more.
            if (max > min
                ? ((min <= value || 0 <= value) && value <= max)
                : ((max <= value || 0 <= value) && value <= min))
                return null;
        }
        catch (NumberFormatException nfe) { nfe.printStackTrace(); }
        // Non-numeric or overflowing input, including an empty field, is rejected by replacing the
        // new text with nothing.
        return "";
    }

} // end IntRangeFilter
