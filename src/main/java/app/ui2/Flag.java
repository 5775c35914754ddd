package app.ui2;

/**
 * Flag interface.
 */
public interface Flag {
}
