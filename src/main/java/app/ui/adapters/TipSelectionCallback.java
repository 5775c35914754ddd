package app.ui.adapters;

import eu.garlatra.customer.domain.models.Tip;

/**
 * Two tip events; implementers must handle both a tip chosen (or none) and the custom tip.
 */
public interface TipSelectionCallback {
    void onTipSelected(Tip tip, boolean isNoneSelected);

    void onCustomTipSelected(Tip tip);
}
