/*
 * Callbacks for a changed amount value and for input starting and finishing.
 */
package app.giftcard3;

public interface OnQuantityChangeListener {
    void onAmountChanged(int i);

    void onInputFinished();

    void onInputStarted();
}
