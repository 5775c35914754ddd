package io.intercom.android.sdk;

/**
 * Stand-in for the Intercom SDK (see Intercom): the parts of the messenger present() can open.
 */
public enum IntercomSpace {
    Home, HelpCenter, Messages, Tickets
}
