package app.chat.callbacks;

/**
 * Has two abstract methods, so a lambda cannot implement it.
 */
public interface ClickHandler {

    void begin() ;

    void finish() ;

}
