package com.melrerel.internal.service;

/**
 * An add-on named in the options; it is built with the services component.
 */
public interface MelrerelPlugin {
}
