/*
 * Wraps one list, written as field 1 through a different list-writing call from the one
 * ItemListParcel uses. The list is raw-typed, so nothing here checks its element types.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import java.util.ArrayList;

import safeparcel.SafeParcelableBase;

public final class ItemsParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<ItemsParcel> CREATOR =
            new ParcelCreators(2);
    public ArrayList items;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int marker = a0_2.s0(20293, dest);
        a0_2.p0(dest, 1, items);
        a0_2.t0(marker, dest);
    }

    public ItemsParcel() {
        super(0);
    }
}
