package app.ui.adapters

import myorders.MyOrdersFragment

/**
 * What the my-orders list hands its row clicks: the screen that shows the list.
 */
class ProductLoaderHolder(val fragment: MyOrdersFragment)
