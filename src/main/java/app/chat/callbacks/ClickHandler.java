package app.chat.callbacks;

/**
 * Has two abstract methods, so a lambda cannot implement it.
 */
public interface ClickHandler {

    void begin() ;

    void finish() ;

    /** The confirm and cancel buttons of a two-button dialog (DialogButtonListener2): begin and finish. */
    default void onConfirmClick() {
        begin();
    }

    default void onCancelClick() {
        finish();
    }

}
