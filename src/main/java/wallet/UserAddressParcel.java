/*
 * Writes three strings, an int and a UserAddress as fields 1 through 5.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import com.google.android.gms.identity.intents.model.UserAddress;

import safeparcel.SafeParcelableBase;

public final class UserAddressParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<UserAddressParcel> CREATOR =
            new ParcelCreators(6);
    public String name;
    public String street;
    public String phone;
    public int flags;
    public UserAddress address;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = a0_2.s0(20293, dest);
        a0_2.n0(dest, 1, name, false);
        a0_2.n0(dest, 2, street, false);
        a0_2.n0(dest, 3, phone, false);
        a0_2.u0(dest, 4, 4);
        // The flags parameter shadows the field of the same name, so the this. prefix is what
        // sends the stored field as field 4. The next line passes the method's parcel flags, not
        // the field, to the nested address.
        dest.writeInt(this.flags);
        a0_2.m0(dest, 5, address, flags, false);
        a0_2.t0(header, dest);
    }

    public UserAddressParcel() {
        super(0);
    }
}
