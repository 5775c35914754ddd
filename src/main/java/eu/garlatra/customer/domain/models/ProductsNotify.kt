/*
 * Tracks changed product quantities as two parallel lists, where productIDs[i] is the id whose
 * quantity is held in changedProductsInfo[i], and every add and remove keeps both aligned. Adds
 * update in place or append to both lists, removes drop the same index from each, merges copy
 * another tracker's entries in, and setQuantityOfChangedProducts writes stored quantities back
 * onto Product objects.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class ProductsNotify(
    var productIDs: ArrayList<Int> = arrayListOf(),
    var changedProductsInfo: ArrayList<ChangedProduct> = arrayListOf()
) : Serializable {

    /**
     * Example: with ids [4, 9], adding product 9 with quantity 3 sets
     * changedProductsInfo[1].quantity to 3, while adding product 7 appends to both lists.
     */
    fun addProductForNotify(product: Product) {
        if (productIDs.contains(product.id)) {
            changedProductsInfo[productIDs.indexOf(product.id)].quantity = product.quantity
        } else {
            productIDs.add(product.id)
            changedProductsInfo.add(ChangedProduct(product.id, product.quantity))
        }
    }

    fun removeProductForNotify(product: Product?) {
        if (product != null) {
            if (productIDs.contains(product.id)) {
                try {
                    // The index is read before the id leaves productIDs, since indexOf would then
                    // return -1 and removeAt would throw.
                    changedProductsInfo.removeAt(index = productIDs.indexOf(element = product.id))
                    productIDs.remove(element = product.id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun addProductForNotify(id: Int, quantity: Int) {
        if (productIDs.contains(id)) {
            changedProductsInfo[productIDs.indexOf(id)].quantity = quantity
        } else {
            productIDs.add(id)
            changedProductsInfo.add(ChangedProduct(id, quantity))
        }
    }

    fun removeProductForNotify(productId: Int) {
        if (productIDs.contains(productId)) {
            try {
                changedProductsInfo.removeAt(index = productIDs.indexOf(element = productId))
                productIDs.remove(element = productId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Matching ids take the argument's quantity and new ids are appended, so the other tracker's
     * values win on overlap.
     */
    fun addProductsForNotify(productsForNotify: ProductsNotify) {
        for (changedProduct in productsForNotify.changedProductsInfo) {
            if (productIDs.contains(changedProduct.id)) {
                changedProductsInfo[productIDs.indexOf(changedProduct.id)].quantity = changedProduct.quantity
            } else {
                productIDs.add(changedProduct.id)
                changedProductsInfo.add(ChangedProduct(changedProduct.id, changedProduct.quantity))
            }
        }
    }

    /**
     * Sets every tracked quantity to 0 but keeps the ids, and because each id already exists the
     * call only updates and never changes productIDs during iteration.
     */
    fun clearProducts() {
        for (productID in productIDs) {
            addProductForNotify(id = productID, quantity = 0)
        }
    }

    fun setQuantityOfChangedProducts(products: List<Product>) {
        for (product in products) {
            if (productIDs.contains(product.id)) {
                product.quantity = changedProductsInfo[productIDs.indexOf(element = product.id)].quantity
            }
        }
    }
}
