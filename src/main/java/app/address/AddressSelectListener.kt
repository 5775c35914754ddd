package app.address

import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity

/** The lookup screen that a chosen search result is returned to (the result rows' adapter holds it). */
class AddressSelectListener(@JvmField val activity: AddressLookupActivity)
