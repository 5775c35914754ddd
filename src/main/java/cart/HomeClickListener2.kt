package cart

import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity

/**
 * The existing-order cart screen as its list's rows reach it (ProductListAdapter.onItemAction): the
 * delete of an extra item (ItemClickListener 2) works through its activity.
 */
class HomeClickListener2(val activity: ExistingOrderCartActivity)
