package com.melrerel.internal.lifecycle;

/**
 * Refreshes the device state with the server once a day.
 */
public class DailyUpdate implements UpdatesDecisionEngine {
}
