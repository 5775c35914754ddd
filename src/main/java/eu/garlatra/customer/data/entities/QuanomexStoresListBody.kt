/*
 * Lists stores in three reassignable country lists: Ireland, Spain and the United Kingdom.
 */
package eu.garlatra.customer.data.entities

class QuanomexStoresListBody (
    var ireland:List<QuanomexStoreEntity>,
    var spain:List<QuanomexStoreEntity>,
    var unitedKingdom:List<QuanomexStoreEntity>)
