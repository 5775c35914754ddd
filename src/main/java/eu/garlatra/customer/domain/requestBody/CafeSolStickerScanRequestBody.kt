/*
 * Pairs a branch ID string with a nullable quantity, without data-class equality.
 */
package eu.garlatra.customer.domain.requestBody

 class CafeSolStickerScanRequestBody (
     val branchID : String,
     val quantity : Int?,
 )
