// Unused parts of the merged class SwitchLambda (SwitchLambda.kt), moved out of it verbatim: app kinds that no code
// constructs and that read members existing nowhere. This file is not compiled (src/build/excluded.txt);
// the blocks are kept in their original order.

// --- was lines 7-7 of SwitchLambda.kt
import Cc.InputValidation

// --- was lines 29-29 of SwitchLambda.kt
import giftcard2.GiftCardMatchCoroutine

// --- was lines 157-188 of SwitchLambda.kt
            else -> {
                val flavor = AppFlavor.getFlavor()
                if (flavor == "Quanomex") {
                    // Email is checked first. If the input is neither a valid email nor a valid
                    // phone number, the submit button is disabled and resetMethod is left
                    // unchanged.
                    val fragment = receiver as ForgotPasswordFragment
                    // Accept either an e-mail address or a phone number and remember which one was entered
                    val enabled = if (InputValidation.isValidEmail(fragment.binding!!.input.inputText.trim().toString())) {
                        fragment.hostActivity?.resetMethod = "Email"
                        true
                    } else if (InputValidation.isValidPhone(
                            fragment.phoneValidator(),
                            InputValidation.normalizePhone(fragment.binding!!.input.inputText)
                        )
                    ) {
                        fragment.hostActivity?.resetMethod = "Phone"
                        true
                    } else {
                        false
                    }
                    (captured as ConfirmClubCardBinding).submitButton.isEnabled = enabled
                } else {
                    val binding = captured as ConfirmClubCardBinding
                    // Other flavors only validate the input here; the submit button follows the
                    // validation result.
                    binding.input.setOnlyValidation(true)
                    val fragment = receiver as ForgotPasswordFragment
                    val valid = binding.input.validate()
                    binding.submitButton.isEnabled = valid
                }
            }

// --- was lines 194-197 of SwitchLambda.kt
            24 -> {
                val fragment = receiver as QuanomexGiftCardScanFragment
                androidx.core.app.C_2.D(fragment).a(GiftCardMatchCoroutine(captured as ScanCallback, fragment, barcodes, null))
            }
