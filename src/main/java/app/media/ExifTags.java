/*
 * Exposes DEFAULT_TAG_INDEX, set to zero when the class is first initialized.
 */
package app.media;

import java.util.Arrays;
import java.util.HashSet;

public abstract class ExifTags {
    public static final int DEFAULT_TAG_INDEX;

    static {
        DEFAULT_TAG_INDEX = 0;
        new HashSet(Arrays.asList("FNumber", "ExposureTime", "GPSTimeStamp"));
    }
}
