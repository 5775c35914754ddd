// Unused app parts of the merged class ItemClickListener (ItemClickListener.kt), moved out of it verbatim: kind 1
// (a delivery time tapped in the schedule sheet) is constructed nowhere (TimeSlotAdapter hands its taps to the
// sheet's SlotActionListener, app.checkout.schedule.TimeSlotClickListener, which does this work) and reads
// TimeSlotAdapter.holder, which exists nowhere; kind 6 (a tracked order's product opens on the product page) is
// constructed nowhere (OrderProductAdapter's rows use its own row listener, which expands the row) and reads
// OrderProductAdapter.holder, which exists nowhere. This file is not compiled (src/build/excluded.txt).

import eu.garlatra.customer.domain.models.TimeData

// --- kind 1 of ItemClickListener.onClick
            // Select Delivery Time
            1 -> {

                val adapter = target as TimeSlotAdapter
                val timeData = payload as TimeData

                // Selection is stored on the adapter and every row is redrawn so the previously
                // selected slot loses its highlight.
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()

                adapter.holder?.apply {

                    // Get the variable from parent class
                    val sheet = this.sheet
                    sheet.selectedTime = timeData

                    val binding = sheet.binding!!

                    (binding.sectionThree as LinearLayout).apply {
                        visibility = View.VISIBLE
                        sheet.updateEarlyDelivery(timeData)
                    }
                }
            }


// --- kind 6 of ItemClickListener.onClick
            // Show Product Details
            6 -> {

                val adapter = target as OrderProductAdapter
                val product = payload as Product

                val holder = adapter.holder

                holder?.let {

                    // Create the bundle
                    val bundle = Bundle()
                    bundle.putInt("tag_product_id", product.id)
                    bundle.putInt("tag_product_count", product.quantity)

                    // Get the variable from parent class
                    val act = it.activity

                    val order = act.order
                    // Without an order the branch id is left out of the bundle.
                    if (order != null) {
                        bundle.putInt("tag_branch_id", order.branchId)
                    }
                    bundle.putInt("tag_product_position", position)
                    bundle.putString("tag_product_instructions", product.instructions)
                    bundle.putString("tag_city_name", act.cityName)
                    bundle.putInt("tag_city_id", act.cityId)
                    bundle.putString("tag_store_name", act.storeName)
                    bundle.putInt("tag_store_id", act.storeId)
                    // Throws when orderId is null; the order id is passed as the track-items
                    // value.
                    bundle.putInt("tag_opened_for_track_items", act.orderId!!)
                    bundle.putString("tag_opened_from", "View More")

                    val intent = Intent(act, ProductDetailsActivity::class.java)

                    intent.putExtras(bundle)
                    act.resultLauncher?.launch(intent, null)
                    act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }

