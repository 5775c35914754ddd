/*
 * Keeps nullable balance and visibility fields in private constructor properties, so callers read
 * each one only through its getter.
 */
package eu.garlatra.customer.data.entities

class UserBalanceEntity(
    private val userData:String?,
    private val currency:String?,
    private val SeeMembership: Boolean?,
    private val SeeReferal: Boolean?,
    private val referal:Double?){

    /**
     * Each getter returns the stored value unchanged, so a null passes straight through.
     */
    fun getUserData(): String? {
        return userData
    }

    fun getCurrency(): String? {
        return currency
    }

    fun getSeeMembership(): Boolean? {
        return SeeMembership
    }

    fun getSeeReferal(): Boolean? {
        return SeeReferal
    }

    fun getReferal(): Double? {
        return referal
    }
}
