/*
 * One billing entry whose type, price, date and status are all nullable strings.
 */
package eu.garlatra.customer.data.entities

class  MembershipBillingDetailsEntity (
        val Type: String?,
        val Price: String?,
        val Date: String?,
        val Status: String?)
