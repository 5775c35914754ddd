// Moved verbatim out of GiftCardClickListener (excluded from the build): its kind 4, the merchant
// information bubble, calls AppFlavor.loadImage, which exists nowhere, and nothing constructs
// GiftCardClickListener(fragment, 4).
package giftcard.ui

import app.flavor.AppFlavor

            // With an empty basket the message falls back to the UK text.
            4 -> {
                val activity = fragmentRef.giftCardActivity
                val items = activity.basketItems
                // Currency id 1 is the euro
                val msg =
                    if (items.isNotEmpty() && items[0].currency == 1)
                        fragmentRef.getString(eu.garlatra.customer.R.string.msg_merchant_gift_card_ie)
                    else fragmentRef.getString(eu.garlatra.customer.R.string.msg_merchant_gift_card_uk)
                val baseActivity: BaseActivity = fragmentRef.getBaseActivity()
                // Throws if the binding is already released, so this kind must only fire while the
                // view exists.
                val icon = fragmentRef.binding!!.addressInput as ImageView
                val formBinding = fragmentRef.binding!!
                AppFlavor.loadImage(baseActivity, icon, formBinding.scrollView, msg)
            }
