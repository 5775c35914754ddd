// Library parts of the merged class MultiTextWatcher (MultiTextWatcher.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.
// Here: mode 1 is the CountryCodePicker library's own number watcher (country detection from the typed prefix,
// its obfuscated fields), mode 0 the tag group library's input watcher; no code constructs either.

// --- from line 41 of the first commit
    //country code picker watcher
    constructor(ccp: CountryCodePicker) {
        // The last checked text starts null, so the first change is always checked.
        mode = 1
        target = ccp
        state = null
    }

    //address tag group watcher
    constructor(addressFragment: AddressSearchContinuation, geoloTagGroup: GeoloTagGroup?) {
        mode = 0
        target = addressFragment
        state = geoloTagGroup
    }

// --- from line 62 of the first commit
            // Mode 0 reaches the tag group through the address screen in target, not through
            // state.
            0 -> (target as AddressSearchContinuation).geoloTagGroup.clearOnTextChanged()

// --- from line 74 of the first commit
            1 -> {
                val ccp = target as CountryCodePicker
                val sample = CountryCodePicker.a(ccp)
                if (sample != null) {
                    val prevText = state as String?
                    if (prevText != null && prevText == s.toString() || !ccp.E1) {
                        return
                    }

                    if (ccp.Q1 != null) {
                        val number = ccp.editText_registeredCarrierNumber.text.toString()

                        // The raw length is checked first and the digit count again below, because
                        // removing non-digits can make the text shorter than the prefix length.
                        if (number.length >= ccp.Q1.b) {
                            val normalizedNumber = PhoneNumberHelper.digitsOnly(number)
                            val areaCodeLength = ccp.Q1.b
                            if (normalizedNumber.length >= areaCodeLength) {
                                // Only the first ccp.Q1.b digits are matched, e.g. "+49 30" with b
                                // = 2 gives "49".
                                val potential = normalizedNumber.substring(0, areaCodeLength)
                                // F1 holds the last prefix looked up, so the lookup runs again
                                // only when the prefix changes.
                                if (potential != ccp.F1) {
                                    val newCCP = ccp.Q1.a(ccp.e, ccp.getLanguageToApply(), potential)
                                    if (!newCCP.equals(sample)) {
                                        // H1 and G1 are set before setSelectedCountry, so they
                                        // already hold their values while that call runs.
                                        ccp.H1 = true
                                        ccp.G1 = Selection.getSelectionEnd(s)
                                        ccp.setSelectedCountry(newCCP)
                                    }
                                    ccp.F1 = potential
                                }
                            }
                        }
                    }
                    // Stored only when a country is selected, so the next identical text returns
                    // early.
                    state = s.toString()
                }
            }
