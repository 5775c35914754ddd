/*
 * Pairs an optional membership with an optional message; either may be null.
 */
package eu.garlatra.customer.data.entities

class UserMembershipDataEntity (val membership:UserMembershipEntity?,
                                val message:String?)
