/*
 * Writes a list as field 1, two booleans as fields 2 and 3, and an int count as field 4. Each
 * boolean becomes a 1 or 0 int: flagOne true and flagTwo false write 1, then 0. count is written
 * as assigned and is not taken from the list's size.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import java.util.ArrayList;

import safeparcel.SafeParcelableBase;

public final class ItemListParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<ItemListParcel> CREATOR =
            new ParcelCreators(7);
    public ArrayList items;
    public boolean flagOne;
    public boolean flagTwo;
    public int count;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = a0_2.s0(20293, dest);
        a0_2.j0(dest, 1, items);
        a0_2.u0(dest, 2, 4);
        dest.writeInt(flagOne ? 1 : 0);
        a0_2.u0(dest, 3, 4);
        dest.writeInt(flagTwo ? 1 : 0);
        a0_2.u0(dest, 4, 4);
        dest.writeInt(count);
        a0_2.t0(header, dest);
    }

    public ItemListParcel() {
        super(0);
    }
}
