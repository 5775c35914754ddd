/*
 * Pairs a text with an int rank; FIELD_TEXT and FIELD_RANK are the base-36 strings of 0 and 1,
 * that is "0" and "1".
 */
package app.media2;

import media.MediaUtil;

public final class LabeledValue implements Bundleable {

    public static final String FIELD_TEXT;
    public static final String FIELD_RANK;

    public final int rank;
    public final String text;

    static {
        int sdkInt = MediaUtil.sdkInt;
        FIELD_TEXT = Integer.toString(0, 36);
        FIELD_RANK = Integer.toString(1, 36);
    }

    public LabeledValue(String text, int rank) {
        this.text = text;
        this.rank = rank;
    }
}
