/*
 * Holds a mutable, non-null list of media source entities.
 */
package eu.garlatra.customer.data.entities

class MediaSourceBody(var SocialSource: ArrayList<MediaSourceEntity>)
