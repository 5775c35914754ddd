package app.ui.adapters;

import eu.garlatra.customer.domain.models.Tip;

/**
 * Two tip events; implementers must handle both the change and the selection.
 */
public interface TipSelectionCallback {
    void onTipChanged(Tip tip, boolean selected);

    void onTipSelected(Tip tip);
}
