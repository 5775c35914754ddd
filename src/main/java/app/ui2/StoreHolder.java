/*
 * Final subclass of androidx.lifecycle.a_2 adding no members.
 */
package app.ui2;

public final class StoreHolder extends androidx.lifecycle.a_2 {
}
