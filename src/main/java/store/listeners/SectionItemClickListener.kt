package store.listeners

import eu.garlatra.customer.views.activities.store.StoreActivity

/**
 * The store a tapped section of the strip belongs to (AdapterClickListener mode 6 scrolls its
 * category list to that section).
 */
class SectionItemClickListener(val activity: StoreActivity)
