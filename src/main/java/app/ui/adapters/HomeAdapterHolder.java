/*
 * Keeps one HomeAdapter in a final field set once at construction.
 */
package app.ui.adapters;

public final class HomeAdapterHolder {
    public final HomeAdapter adapter;

    public HomeAdapterHolder(HomeAdapter homeAdapter) {
        this.adapter = homeAdapter;
    }
}
