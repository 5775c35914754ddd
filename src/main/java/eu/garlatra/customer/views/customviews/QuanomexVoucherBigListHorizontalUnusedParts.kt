// Moved verbatim out of QuanomexVoucherBigListHorizontal.bindVouchers (excluded from the build): the
// carousel listener there binds a voucher model other than the app's (type, number, buttonTitle,
// formattedExpiryDate and current exist on no Voucher, nor VoucherListViewHolder, the VoucherType
// constants or showVoucherRewardActivationDialog anywhere). The carousel is a stand-in that draws
// and taps no pages, so nothing would call it.
package eu.garlatra.customer.views.customviews

import app.checkout.ui.CarouselListener

            carouselListener = object : CarouselListener{
                override fun onBindCustomData(viewBinding: ViewBinding, position: Int, item: CarouselItem) {
                    when (viewBinding) {
                        is VoucherListViewHolder -> {
                            // Decode the voucher stored in the carousel item
                            val voucherData = Gson().fromJson(item.data["tag_item"], Voucher::class.java)

                            // A type outside these three leaves the previous title in place on a
                            // recycled view.
                            when (voucherData.type) {
                                VoucherType.VALUE_CARD_VOUCHER -> {
                                    viewBinding.voucherTitle.text = context.getString(
                                        R.string.cms_quanomex_get_card_screen_value_card_button_title
                                    )
                                }

                                VoucherType.ONLINE_VOUCHER -> {
                                    viewBinding.voucherTitle.text = context.getString(
                                        R.string.cms_quanomex_get_card_screen_online_vouchers_button_title
                                    )
                                }

                                VoucherType.PAPER_VOUCHER -> {
                                    viewBinding.voucherTitle.text = context.getString(
                                        R.string.cms_quanomex_get_card_screen_paper_vouchers_button_title
                                    )
                                }
                            }

                            voucherData.let {
                                // Set the basic view items
                                viewBinding.voucherNumber.text = it.number
                                viewBinding.activateVoucherButton.text = it.buttonTitle
                                viewBinding.voucherExpiryDate.text = it.formattedExpiryDate

                                // current is force-unwrapped, so a voucher with a null current
                                // throws here.
                                if (it.current!!) {
                                    // An active voucher shows its barcode and disables both
                                    // buttons, since it is already activated.
                                    viewBinding.apply {
                                        activateVoucherButton.text = context.getString(
                                            R.string.cms_quanomex_vouchers_button_label_active
                                        )
                                        barcode.visibility = View.VISIBLE

                                        // Set the voucher barcode
                                        if (it.voucherNumber != null) {
                                            // The barcode is drawn in a posted callback because
                                            // the view needs its size before it can render.
                                            barcode.post(getCode128(viewBinding, it.voucherNumber!!))
                                        }

                                        // Disable the buttons
                                        learMoreButton.isEnabled = false
                                        activateVoucherButton.isEnabled = false
                                    }
                                }
                                else {
                                    // The barcode visibility is not reset here, so a recycled view
                                    // may still show it.
                                    viewBinding.apply {
                                        // Enable the action buttons
                                        activateVoucherButton.isEnabled = true
                                        learMoreButton.isEnabled = true
                                    }
                                }
                            }

                            // Handle button clicks
                            viewBinding.learMoreButton.setOnClickListener {
                                // Open the voucher web link
                                it.context.startWebLink(telmeNiaPromotionsUrl)
                            }

                            viewBinding.activateVoucherButton.setOnClickListener {
                                // Display the voucher reward activation dialog when clicking on the activate button.
                                showVoucherRewardActivationDialog(
                                    voucherData,
                                    activity,
                                    null,
                                    rewardVouchersUrl
                                )
                            }
                        }
                        else -> Unit
                    }
                }

                // Tapping a card only opens the activation dialog for vouchers that are not
                // already current; current is force-unwrapped.
                override fun onClick(position: Int, carouselItem: CarouselItem) {
                    val voucher = Gson().fromJson(carouselItem.data["tag_item"], Voucher::class.java)

                    if (!voucher.current!!)
                        voucher.let { showVoucherRewardActivationDialog(it, activity, null, rewardVouchersUrl) }
                }
            }
