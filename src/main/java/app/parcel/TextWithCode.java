/*
 * Pairs a string with an int code for parceling, with equality and hashing over both values.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;
import creator.IndexedCreator;

import java.util.Arrays;

public final class TextWithCode extends SafeParcelableBase {
    /**
     * This creator is built from IndexedCreator, while most classes in this package use
     * AddressSearchContinuation.
     */
    public static final Parcelable.Creator<TextWithCode> CREATOR = new IndexedCreator(28);
    public String text;
    public int code;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TextWithCode) {
            TextWithCode textWithCode = (TextWithCode) obj;
            // The text follows String.equals, two null texts match, and the codes are compared by
            // value after boxing.
            if (Intrinsics.areEqual(this.text, textWithCode.text) && Intrinsics.areEqual(this.code, textWithCode.code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: text "a" and code 0 give 31 * (31 + 97) + 0 = 3968, since "a" hashes to 97.
        return Arrays.hashCode(new Object[]{this.text, this.code});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The ids start at 2 here: the text is id 2, the code is id 3, and nothing is written
        // under id 1.
        a0_2.n0(parcel, 2, this.text, false);
        int codeValue = this.code;
        a0_2.u0(parcel, 3, 4);
        parcel.writeInt(codeValue);
        a0_2.t0(start, parcel);
    }

    public TextWithCode() {
        super(0);
    }
}
