package com.melrerel.internal.geo.geotargeting;

/**
 * How often geotargeting asks for the location.
 */
public class LocationRequestOptions {
}
