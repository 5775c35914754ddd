package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * A length filter that removes space characters from the
 * incoming text before the length limit is applied.
 */
public final class SpaceStrippingLengthFilter extends InputFilter.LengthFilter {

    public SpaceStrippingLengthFilter(int length) {
        super(length);
    }

    @Override
    public final CharSequence filter(
            CharSequence source,
            int start, int end,
            Spanned dest,
            int dstart, int dend) {
        CharSequence s;
        if (source != null) {
            // Characters that isSpaceChar reports as spaces are removed before the length limit
            // applies.
            StringBuilder b = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isSpaceChar(c))
                    b.append(c);
            }
            s = b;
        }
        else s = null;

        // The length limit is applied to the whole stripped text, which is returned when it fits.
        CharSequence r = super.filter(s, s != null ? 0 : start, s != null ? s.length() : end,
                dest, dstart, dend);
        return r != null ? r : s;
    }

}
