package app.chat.callbacks;

import com.melrerel.MelrerelOptions;

/**
 * Declares no members; behaves exactly as MelrerelOptions.
 */
public final class MelrerelConfig extends MelrerelOptions {}
