/*
 * Wraps one android Account so it can be written into a Parcel and compared by value, with
 * equality and hashing both driven by that single field.
 */
package app.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class AccountHolder extends SafeParcelableBase {
    /**
     * Android looks up a public static CREATOR field when it rebuilds a Parcelable object from a
     * Parcel.
     */
    public static final Parcelable.Creator<AccountHolder> CREATOR = new AddressSearchContinuation(5);
    public Account account;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AccountHolder) {
            AccountHolder accountHolder = (AccountHolder) obj;
            // Two holders match when both accounts are null or when Account.equals says they
            // match; a null or foreign argument falls through to false.
            if (Intrinsics.areEqual(this.account, accountHolder.account)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With a single element the result is 31 plus the account's hash, so a null account hashes
        // to 31.
        return Arrays.hashCode(new Object[]{this.account});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The account goes out under id 1, and the writeToParcel flags are passed along.
        a0_2.m0(parcel, 1, this.account, i, false);
        a0_2.t0(start, parcel);
    }

    public AccountHolder() {
        super(0);
    }
}
