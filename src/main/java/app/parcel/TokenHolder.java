/*
 * Wraps one token string for parceling, and compares and hashes it by its value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class TokenHolder extends SafeParcelableBase {
    public static final Parcelable.Creator<TokenHolder> CREATOR = new AddressSearchContinuation(6);
    public String token;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TokenHolder) {
            TokenHolder tokenHolder = (TokenHolder) obj;
            // Tokens match through String.equals; two null tokens also count as equal.
            if (Intrinsics.areEqual(this.token, tokenHolder.token)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: the token "a" hashes to 31 + 97 = 128, and a null token hashes to 31.
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The token is written under id 1.
        a0_2.n0(parcel, 1, this.token, false);
        a0_2.t0(start, parcel);
    }

    public TokenHolder() {
        super(0);
    }
}
