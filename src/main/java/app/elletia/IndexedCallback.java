/*
 * Defers an activity's inject() call until the context-aware listener fires, choosing the type the
 * target is cast to from the index stored at construction.
 */
package app.elletia;

import android.content.Context;

import app.activities.InjectedActivity;
import app.base.BaseActivity;
import app.injection.ActivityInjectionBase;

import androidx.activity.contextaware.OnContextAvailableListener;

// Runs the injection of the target activity once a context is available;
// the index selects which activity base the target is cast to.
public final class IndexedCallback implements OnContextAvailableListener {
    /**
     * Chooses the cast in onContextAvailable: 0 and 1 use ActivityInjectionBase, for example,
     * while 7 uses InjectedActivity.
     */
    public final int index;
    /**
     * The target must be an instance of the type its index selects, or the cast throws
     * ClassCastException when the context arrives.
     */
    public final BaseActivity target;

    public IndexedCallback(BaseActivity baseActivity, int index) {
        this.index = index;
        this.target = baseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The Context argument is not read; only the stored index decides which cast is made
        // before inject() is called.
        switch (this.index) {
            case 0:
                ((ActivityInjectionBase) this.target).inject();
                return;
            case 1:
                ((ActivityInjectionBase) this.target).inject();
                return;
            case 2:
                ((InjectedActivity) this.target).inject();
                return;
            case 3:
                ((InjectedActivity) this.target).inject();
                return;
            case 4:
                ((InjectedActivity) this.target).inject();
                return;
            case 5:
                ((InjectedActivity) this.target).inject();
                return;
            case 6:
                ((InjectedActivity) this.target).inject();
                return;
            case 7:
                ((InjectedActivity) this.target).inject();
                return;
            case 8:
                ((InjectedActivity) this.target).inject();
                return;
            case 9:
                ((InjectedActivity) this.target).inject();
                return;
            case 10:
                ((InjectedActivity) this.target).inject();
                return;
            case 11:
                ((InjectedActivity) this.target).inject();
                return;
            case 12:
                ((InjectedActivity) this.target).inject();
                return;
            // Catches negatives and anything above 12, and handles them as cases 2 to 12 do,
            // through InjectedActivity.
            default:
                ((InjectedActivity) this.target).inject();
                return;
        }
    }
}
