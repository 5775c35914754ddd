/*
 * Copies three option values from an OptionsSource when constructed, then compares instances by
 * value. Two holders are equal when width, height and visible all match. hashCode mixes the same
 * values in the same slot order, so equal holders give equal hashes.
 */
package wallet;

import java.util.Arrays;

import app.parcel2.OptionsSource;
import kotlin.jvm.internal.Intrinsics;

public final class ApiOptionsHolder implements com.google.android.gms.common.api.f_2,
        com.google.android.gms.common.api.e_2 {

    public final int width;
    public final int height;
    public final boolean visible;

    /**
     * Reads the source's fields once, so the copied values stay fixed whatever later happens to
     * the source.
     */
    public ApiOptionsHolder(OptionsSource source) {
        this.width = source.width;
        this.height = source.height;
        this.visible = source.visible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ApiOptionsHolder) {
            ApiOptionsHolder other = (ApiOptionsHolder) obj;
            return Intrinsics.areEqual(width, other.width)
                    && Intrinsics.areEqual(height, other.height)
                    && Intrinsics.areEqual((Object) null, (Object) null)
                    && Intrinsics.areEqual(visible, other.visible);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(
                new Object[]{width, height, null, visible});
    }
}
