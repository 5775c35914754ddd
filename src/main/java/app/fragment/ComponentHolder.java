package app.fragment;

public final class ComponentHolder {
    /**
     * The fragment is fixed at construction and may be null.
     */
    public final CartFragment component;

    public ComponentHolder(CartFragment component) {
        this.component = component;
    }
}
