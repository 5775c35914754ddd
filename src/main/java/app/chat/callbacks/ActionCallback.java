/*
 * Callback with one argument-free action, run through perform.
 */
package app.chat.callbacks;

public interface ActionCallback {

    void perform() ;

}
