package uc

import android.util.SparseArray

/**
 * The cart lines the app holds in memory, by product id (the product page touches it before it
 * changes a live order).
 */
object CartStateHolder {
    val cartSparseArray = SparseArray<Any>()
}
