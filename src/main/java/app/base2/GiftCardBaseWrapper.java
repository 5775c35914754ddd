/*
 * Empty final subclass of BaseComponent, adding no members of its own.
 */
package app.base2;

import app.core.BaseComponent;

public final class GiftCardBaseWrapper extends BaseComponent {}
