package app.listeners

/**
 * What a location permission request of the store screens reports to: ActivityResultHandler kind 7
 * takes the permission map for it.
 */
interface LocationPermissionListener
