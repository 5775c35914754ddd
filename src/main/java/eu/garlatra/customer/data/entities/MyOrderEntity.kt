/*
 * One order summary, where Status is a required string and StatusInt, store name and receipt flag
 * are optional.
 */
package eu.garlatra.customer.data.entities

class MyOrderEntity (val OrderID:Int,
                     val Date:String,
                     val Status:String,
                     val StoreBranchID:Int,
                     val IsActive:Boolean,
                     val StatusInt:Int?,
                     val StoreName:String?,
                     val ShowReceipt:Boolean?)
